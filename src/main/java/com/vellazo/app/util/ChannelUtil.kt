/*
 * Looks up the install channel id once through Walle, keeps it in a static cache, and maps that id
 * to a fixed channel name. getChannelName goes through getChannelId, so both use the same cached
 * value.
 */
package com.vellazo.app.util

import android.content.Context
import com.meituan.android.walle.WalleChannelReader

object ChannelUtil {
    const val HUAWEI_CHANNEL = "11"
    private const val DEFAULT_CHANNEL = "1"
    private var channel: String? = null
    @JvmStatic
    fun getChannelId(context: Context): String {
        // A null or empty cache is read again, so an empty result is retried on the next call.
        if (channel == null || channel!!.isEmpty()) {
            channel = WalleChannelReader.getChannel(context)
        }
        // Only null falls back to DEFAULT_CHANNEL; an empty string is returned as it is.
        return if (channel == null) DEFAULT_CHANNEL else channel!!
    }

    @JvmStatic
    fun getChannelName(context: Context): String {
        // Ids not listed, such as "19" or "", give "unknown"; the default "1" gives "xiaomi".
        return when (getChannelId(context)) {
            "1" -> "xiaomi"
            "2" -> "assistant91"
            "3" -> "oppo"
            "4" -> "meizu"
            "5" -> "lenovo"
            "6"-> "pp"
            "7" -> "sogou"
            "8" -> "leshi"
            "9" -> "samsung"
            "10" -> "chuizi"
            "11" -> "huawei"
            "12" -> "baidu"
            "13" -> "wandoujia"
            "14" -> "tengxun"
            "15" -> "assistant360"
            "16" -> "yingyonghui"
            "17" -> "android"
            "18" -> "vivo"
            "20" -> "ant"
            "21" -> "coolsafenet"
            "22" -> "openinstall"
            "99" -> "other"
            else -> "unknown"
        }
    }
}
