// Stand-in for Umeng socialize's sharing: no WeChat app answers here, so a share ends in onError.
package com.umeng.socialize

import android.app.Activity
import com.umeng.socialize.bean.SHARE_MEDIA

interface UMShareListener {
    fun onStart(platform: SHARE_MEDIA)
    fun onResult(platform: SHARE_MEDIA)
    fun onError(platform: SHARE_MEDIA, t: Throwable)
    fun onCancel(platform: SHARE_MEDIA)
}

class ShareAction(private val activity: Activity) {
    private var platform = SHARE_MEDIA.WEIXIN
    private var text: String? = null
    private var callback: UMShareListener? = null

    fun setPlatform(platform: SHARE_MEDIA) = apply { this.platform = platform }

    /**
     * The text is only stored and share never reads it, while Umeng passes it on to WeChat.
     */
    fun withText(text: String) = apply { this.text = text }

    fun setCallback(callback: UMShareListener) = apply { this.callback = callback }

    fun share() {
        callback?.onStart(platform)
        callback?.onError(platform, Throwable("微信分享不可用"))
    }
}
