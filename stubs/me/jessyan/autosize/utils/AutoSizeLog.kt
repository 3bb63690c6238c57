// Stand-in for AndroidAutoSize's AutoSizeLog.
package me.jessyan.autosize.utils

import android.util.Log

object AutoSizeLog {
    @JvmStatic
    fun d(message: String) {
        Log.d("AndroidAutoSize", message)
    }
}
