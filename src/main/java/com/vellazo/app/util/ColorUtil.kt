/*
 * Picks one of three bundled avatar drawables at random and returns it as an android.resource URI.
 */
package com.vellazo.app.util

import com.vellazo.R
import me.hgj.jetpackmvvm.base.appContext

object ColorUtil {

    /**
     * 随机一张默认头像图片的地址
     */
    fun randomImage(): String = "android.resource://${appContext.packageName}/" +
            arrayOf(R.drawable.icon_blue, R.drawable.icon_green, R.drawable.icon_yellow).random()
}
