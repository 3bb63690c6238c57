// Stand-in for Umeng socialize: WeChat sign-in is not available, so authorisation ends in onError unless a test sets the data it returns.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.umeng.socialize.bean.SHARE_MEDIA

interface UMAuthListener {
    fun onStart(platform: SHARE_MEDIA)
    fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>)
    fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable)
    fun onCancel(platform: SHARE_MEDIA, action: Int)
}

class UMShareAPI private constructor() {

    fun doOauthVerify(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        listener.onStart(platform)
        val data = authData
        if (data == null) listener.onError(platform, ACTION_AUTHORIZE, Throwable("微信授权不可用"))
        else listener.onComplete(platform, ACTION_AUTHORIZE, data.toMutableMap())
    }

    /**
     * This does nothing here, while Umeng forwards the platform's result to the pending sign-in or
     * share.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    companion object {
        const val ACTION_AUTHORIZE = 0
        private val instance = UMShareAPI()

        /** Only a test sets this: the authorisation data (openid, access_token...) that sign-in then returns. */
        @JvmStatic
        var authData: Map<String, String>? = null

        @JvmStatic
        fun get(context: Context?) = instance
    }
}

object PlatformConfig {
    var weixinAppId: String? = null
        private set

    @JvmStatic
    fun setWeixin(appId: String, appSecret: String) {
        // The secret is dropped here, while Umeng keeps it with the id.
        weixinAppId = appId
    }
}
