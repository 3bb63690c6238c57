/*
 * Reads display settings from the default MMKV store, with defaults when unset.
 */
package com.vellazo.app.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.tencent.mmkv.MMKV
import com.vellazo.R

object SettingUtil {

    /**
     * 主题颜色，未设置时为 colorPrimary
     */
    fun getColor(context: Context): Int =
        MMKV.defaultMMKV().decodeInt("color", ContextCompat.getColor(context, R.color.colorPrimary))

    /**
     * 列表动画模式，见 setAdapterAnimation
     */
    fun getListMode(): Int = MMKV.defaultMMKV().decodeInt("mode", 2)
}
