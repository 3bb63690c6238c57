// Stand-in for the Pangle ad SDK: it is never initialised, and every ad load reports an error.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract

object TTAdSdk {
    private const val NOT_AVAILABLE = "广告SDK不可用"

    interface InitCallback {
        fun success()
        fun fail(code: Int, msg: String)
    }

    @JvmStatic
    fun init(context: Context, config: TTAdConfig, callback: InitCallback?) {
        callback?.fail(-1, NOT_AVAILABLE)
    }

    @JvmStatic
    fun isInitSuccess() = false

    @JvmStatic
    fun getAdManager() = TTAdManager()

    internal fun notAvailable() = NOT_AVAILABLE
}

class TTAdConfig private constructor(val appId: String?, val appName: String?) {
    class Builder {
        private var appId: String? = null
        private var appName: String? = null
        fun appId(appId: String) = apply { this.appId = appId }
        fun appName(appName: String) = apply { this.appName = appName }
        fun build() = TTAdConfig(appId, appName)
    }
}

class TTAdManager internal constructor() {
    fun createAdNative(context: Context?) = TTAdNative()

    /**
     * This does nothing here, while the Pangle SDK's version asks the user for the runtime
     * permissions its ads use, such as phone state and location.
     */
    fun requestPermissionIfNecessary(context: Context?) {}
}

class TTAdNative internal constructor() {
    interface SplashAdListener {
        fun onError(code: Int, message: String)
        fun onTimeout()
        fun onSplashAdLoad(ad: TTSplashAd)
    }

    interface NativeExpressAdListener {
        fun onError(code: Int, message: String)
        fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>)
    }

    fun loadSplashAd(adSlot: AdSlot, listener: SplashAdListener, timeout: Int) = listener.onError(-1, TTAdSdk.notAvailable())

    fun loadBannerExpressAd(adSlot: AdSlot, listener: NativeExpressAdListener) = listener.onError(-1, TTAdSdk.notAvailable())
}

class AdSlot private constructor(val codeId: String?, val adCount: Int) {
    class Builder {
        private var codeId: String? = null
        private var adCount = 1
        fun setCodeId(codeId: String) = apply { this.codeId = codeId }
        /**
         * The deep-link setting and both accepted sizes below are dropped here, while Pangle's
         * AdSlot keeps them for the ad request.
         */
        fun setSupportDeepLink(support: Boolean) = this
        fun setAdCount(adCount: Int) = apply { this.adCount = adCount }
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun setExpressViewAcceptedSize(width: Float, height: Float) = this
        fun build() = AdSlot(codeId, adCount)
    }
}

object TTAdConstant {
    const val INTERACTION_TYPE_DOWNLOAD = 4
}

interface TTAppDownloadListener {
    fun onIdle()
    fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String)
    fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String)
    fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String)
    fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String)
    fun onInstalled(fileName: String, appName: String)
}

interface TTSplashAd {
    val splashView: View?
    val interactionType: Int
    fun setSplashInteractionListener(listener: AdInteractionListener)
    fun setDownloadListener(listener: TTAppDownloadListener)

    interface AdInteractionListener {
        fun onAdClicked(view: View, type: Int)
        fun onAdShow(view: View, type: Int)
        fun onAdSkip()
        fun onAdTimeOver()
    }
}

interface TTNativeExpressAd {
    val interactionType: Int
    fun setSlideIntervalTime(intervalTime: Int)
    fun render()
    fun setExpressInteractionListener(listener: ExpressAdInteractionListener)
    fun getDislikeInfo(): DislikeInfo?
    fun setDislikeDialog(dialog: TTDislikeDialogAbstract?)
    fun setDislikeCallback(activity: Activity?, callback: TTAdDislike.DislikeInteractionCallback)

    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View, type: Int)
        fun onAdShow(view: View, type: Int)
        fun onRenderFail(view: View, msg: String, code: Int)
        fun onRenderSuccess(view: View, width: Float, height: Float)
    }
}

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onShow()
        fun onSelected(position: Int, value: String, enforce: Boolean)
        fun onCancel()
    }
}

class DislikeInfo(val filterWords: List<FilterWord>?, val personalizationPrompt: PersonalizationPrompt?)

class FilterWord(val id: String, val name: String)

class PersonalizationPrompt(val name: String)
