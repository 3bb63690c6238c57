/*
 * Tints the status bar with a color darkened toward black.
 */
package com.vellazo.app.util

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager
import androidx.core.graphics.ColorUtils

object StatusBarUtil {

    /**
     * 状态栏颜色，statusBarAlpha（0-255）为盖在颜色上的黑色的透明度
     */
    fun setColor(activity: Activity, color: Int, statusBarAlpha: Int) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Alpha 0 keeps the color, 255 gives pure black, and 128 mixes about half and half.
        activity.window.statusBarColor = ColorUtils.blendARGB(color, Color.BLACK, statusBarAlpha / 255f)
    }
}
