package com.vellazo.data.model.bean

/**
 * A picture item of the feedback image list; the list only shows it.
 */
class MediaEntity
