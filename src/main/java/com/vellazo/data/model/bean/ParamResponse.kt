package com.vellazo.data.model.bean

/**
 * One business parameter of basis/param/business, looked up by paramKey.
 */
data class ParamResponse(
        var paramKey: String = "",
        var paramValue: String = ""
)
