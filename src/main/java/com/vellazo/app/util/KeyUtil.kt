/*
 * Groups fixed key and ID strings in one object, and each const field is copied into its callers
 * when they compile.
 */
package com.vellazo.app.util

object KeyUtil {

    const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
    const val UMENG_APP_KEY_DEV = "YOUR_UMENG_APP_KEY_DEV"
    const val UMENG_CHANGE_HW = "HuaWei"
    const val QQ_KEY = "YOUR_QQ_KEY"
    const val WX_ID = "YOUR_WX_APP_ID"
    const val WX_SECRET = "YOUR_WX_SECRET"


    const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"
    // 正式版 appkey
    const val BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY"

    // 开发版 appid
    const val BUGLY_DEBUG_APP_ID = "YOUR_BUGLY_DEBUG_APP_ID"
    // 开发版 appkey
    const val BUGLY_DEBUG_APP_KEY = "YOUR_BUGLY_DEBUG_APP_KEY"

    // 穿山甲 appId
    const val TT_APP_ID = "YOUR_TT_APP_ID"



    /**
     * Unlike the constants above, these are plain vals, so callers read them from the object at
     * run time.
     */
    val appid = "YOUR_APP_ID"
    val appKey = "YOUR_APP_KEY"

}
