package com.vellazo.ui.fragment.shelf

import android.net.Uri

/**
 * Instances are created only through getInstance, since the constructor is private.
 */
class MessageWrap private constructor(uri:Uri) {
    val uri:Uri = uri

    companion object {
        fun getInstance(uri:Uri): MessageWrap {
            return MessageWrap(uri)
        }
    }
}
