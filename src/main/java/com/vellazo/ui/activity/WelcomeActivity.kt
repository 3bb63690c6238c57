/*
 * Welcome screen that decides, once, whether to show a splash ad or go straight to MainActivity.
 * If the system brought an existing task to the front, the activity finishes at once. Otherwise a
 * timer fires 300 ms later. It loads a splash ad only when the ad SDK reports a successful init
 * and the cached advert parameter equals "1"; in every other case it opens the main page. Every ad
 * outcome that ends the screen (load error, timeout, skip, countdown end) calls
 * jumpToMainActivity, which clears the first-launch flag, starts MainActivity and finishes. The
 * timer is cancelled in onDestroy.
 */
package com.vellazo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.vellazo.Constant
import com.vellazo.R
import com.vellazo.app.base.BaseActivity
import com.vellazo.app.util.CacheUtil
import com.vellazo.app.util.tt.TTAdManagerHolder
import com.vellazo.databinding.ActivityWelcomeBinding
import java.util.Timer
import java.util.TimerTask
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible

/**
 *
 * @file       WelcomeActivity.kt
 * @brief      欢迎界面
 */
class WelcomeActivity : BaseActivity<BaseViewModel, ActivityWelcomeBinding>() {
    /**
     * Created in loadSplashAd; stays null when the ad path is not taken.
     */
    private var mTTAdNative: TTAdNative? = null
    /**
     * In milliseconds, passed to loadSplashAd; if no ad arrives within 3000 ms, onTimeout sends
     * the user to the main page.
     */
    private val AD_TIME_OUT = 3000
    /**
     * Cancelling this Timer in onDestroy discards the scheduled task if it has not run yet.
     */
    private val timer = Timer()
    override fun layoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Returning early here means no timer is scheduled and no ad is requested.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        //延时后加载开屏广告或跳转到主页
        // The choice between splash ad and main page runs once, 300 ms after start.
        timer.schedule(MyTimerTask(), 300)
        // Runs beside the timer and does not delay the 300 ms choice; it is skipped until the
        // rules are accepted.
        if (CacheUtil.isAgreeRule()) {
            //按需申请权限
            TTAdManagerHolder.get().requestPermissionIfNecessary(this)
        }
    }

    private inner class MyTimerTask : TimerTask() {
        override fun run() {
            // Example: parameter "1" with an initialized SDK loads the ad, while "0", or "1" with
            // a failed init, goes to the main page.
            if (TTAdSdk.isInitSuccess() && StringUtils.equalsIgnoreCase(CacheUtil.getParamsValue(Constant.PARAMS_ADVERT),"1")){
                loadSplashAd()
            }else{
                jumpToMainActivity()
            }

        }
    }

    private fun loadSplashAd() {
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this)
        //加载开屏广告
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_SPLASH_CODE_ID") //广告位id
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build()
        // The ad native was assigned just above, so the !! does not throw here.
        mTTAdNative!!.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String) {
                LogUtils.e(message)
                jumpToMainActivity()
            }

            override fun onTimeout() {
                LogUtils.e("广告超时")
                jumpToMainActivity()
            }

            override fun onSplashAdLoad(ad: TTSplashAd) {
                //获取SplashView
                val view = ad.splashView
                // The layouts are swapped only when a view exists; otherwise the base layout stays
                // visible while the listeners are still attached.
                if (view != null) {
                    findViewById<ConstraintLayout>(R.id.layout_base).invisible()
                    findViewById<FrameLayout>(R.id.splash_container).visible()
                    findViewById<FrameLayout>(R.id.splash_container).removeAllViews()
                    findViewById<FrameLayout>(R.id.splash_container).addView(view)
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(object :
                    TTSplashAd.AdInteractionListener {
                    // Clicks and shows are only logged; only skip and countdown end leave the
                    // screen.
                    override fun onAdClicked(view: View, type: Int) {
                        LogUtils.e("开屏广告点击")
                    }

                    override fun onAdShow(view: View, type: Int) {
                        LogUtils.e("开屏广告展示")
                    }

                    override fun onAdSkip() {
                        LogUtils.e("开屏广告跳过")
                        findViewById<FrameLayout>(R.id.splash_container).visible()
                        jumpToMainActivity()
                    }

                    override fun onAdTimeOver() {
                        LogUtils.e("开屏广告倒计时结束")
                        findViewById<FrameLayout>(R.id.splash_container).gone()
                        jumpToMainActivity()
                    }
                })
                // The download listener is attached only for ads whose interaction is an app
                // download.
                if (ad.interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(object :
                        TTAppDownloadListener {
                        // onDownloadActive is called again as the download progresses, and this
                        // flag limits the log to the first call.
                        var hasShow = false
                        override fun onIdle() {}
                        override fun onDownloadActive(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                        ) {
                            if (!hasShow) {
                                LogUtils.e("下载中...")
                                hasShow = true
                            }
                        }

                        override fun onDownloadPaused(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                        ) {
                            LogUtils.e("下载暂停...")
                        }

                        override fun onDownloadFailed(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                        ) {
                            LogUtils.e("下载失败...")
                        }

                        override fun onDownloadFinished(
                            totalBytes: Long,
                            fileName: String,
                            appName: String
                        ) {
                        }

                        override fun onInstalled(fileName: String, appName: String) {}
                    })
                }
            }
        }, AD_TIME_OUT)
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    /**
     * 跳转到主页面
     */
    private fun jumpToMainActivity() {
        // Runs on every path to MainActivity, so the first-launch flag is cleared whether or not
        // an ad was shown.
        CacheUtil.setFirst(false)
        startActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // Finishing removes the welcome screen, so back from MainActivity does not return to it.
        finish()

    }

}
