// Stand-in for AndroidAutoSize: records its configuration; screens are not rescaled.
package me.jessyan.autosize

import android.app.Activity
import android.content.Context

interface onAdaptListener {
    fun onAdaptBefore(target: Any, activity: Activity)
    fun onAdaptAfter(target: Any, activity: Activity)
}

object AutoSize {
    @JvmStatic
    fun initCompatMultiProcess(context: Context) {
        AutoSizeConfig.getInstance().application = context.applicationContext
    }
}

class AutoSizeConfig private constructor() {
    var application: Context? = null
    private var customFragment = false
    private var adaptListener: onAdaptListener? = null

    fun setCustomFragment(customFragment: Boolean) = apply { this.customFragment = customFragment }

    /**
     * Only stored here and never called, unlike AndroidAutoSize, which calls it before and after
     * adapting each screen.
     */
    fun setOnAdaptListener(listener: onAdaptListener) = apply { adaptListener = listener }

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
