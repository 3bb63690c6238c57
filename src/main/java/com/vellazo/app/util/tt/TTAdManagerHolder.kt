/*
 * Starts the ad SDK with the app id from Constant and the app's name, and hands out the SDK's ad
 * manager.
 */
package com.vellazo.app.util.tt

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.vellazo.Constant
import com.vellazo.R

/**
 * 穿山甲广告 SDK 的初始化与 TTAdManager 入口
 */
object TTAdManagerHolder {

    /**
     * Each call asks the SDK for its manager; nothing is cached here.
     */
    fun get(): TTAdManager = TTAdSdk.getAdManager()

    fun init(context: Context) {
        TTAdSdk.init(context, TTAdConfig.Builder()
            .appId(Constant.TT_APP_ID)
            .appName(context.getString(R.string.app_name))
            .build(), object : TTAdSdk.InitCallback {
            // Success and failure are only logged, so callers of init get no result.
            override fun success() {
                LogUtils.d("穿山甲初始化成功")
            }

            override fun fail(code: Int, msg: String) {
                LogUtils.e("穿山甲初始化失败：$code $msg")
            }
        })
    }
}
