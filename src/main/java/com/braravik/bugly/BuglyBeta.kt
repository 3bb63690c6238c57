/*
 * Configures Bugly's Tinker patch support, logging patch progress only on development devices, and
 * offers a helper that reports caught exceptions to Bugly.
 */
@file:JvmName("BuglyBeta")

package com.braravik.bugly

import android.content.Context
import android.util.Log
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.interfaces.BetaPatchListener
import com.tencent.bugly.crashreport.CrashReport
import me.hgj.jetpackmvvm.util.FileUtils

/**
 * tinker版本热更新
 */
fun initTinker(context: Context) {
    // The device counts as a development device only when a file named developer exists in the
    // external cache; a null lookup result yields false.
    val developer = FileUtils.getExternalCacheFile(context, "developer")?.exists() ?: false
    Log.d("BuglyBeta", "initTinker $developer")
    Bugly.setIsDevelopmentDevice(context, developer)
    // Each callback logs only when developer is true; otherwise patch events are ignored here.
    Beta.betaPatchListener = object : BetaPatchListener {
        override fun onPatchReceived(patchFile: String?) {
            if (developer) {
                Log.d("BuglyBeta", "onPatchReceived $patchFile")
            }
        }

        override fun onDownloadReceived(savedLength: Long, totalLength: Long) {
            if (developer) {
                Log.d("BuglyBeta", "onDownloadReceived $savedLength")
            }
        }

        override fun onDownloadSuccess(msg: String?) {
            if (developer) {
                Log.d("BuglyBeta", "onDownloadSuccess $msg")
            }
        }

        override fun onDownloadFailure(msg: String?) {
            if (developer) {
                Log.d("BuglyBeta", "onDownloadFailure $msg")
            }
        }

        override fun onApplySuccess(msg: String?) {
            if (developer) {
                Log.d("BuglyBeta", "onApplySuccess $msg")
            }
        }

        override fun onApplyFailure(msg: String?) {
            if (developer) {
                Log.d("BuglyBeta", "onApplyFailure $msg")
            }
        }

        override fun onPatchRollback() {
            if (developer) {
                Log.d("BuglyBeta", "onPatchRollback")
            }
        }

    }
    // Runs after the development flag and the listener are set, so Tinker is installed with both
    // already in place.
    Beta.installTinker();
}

fun postThrowable(throwable: Throwable) {
    // Sends an already caught throwable to Bugly crash reporting without rethrowing it.
    CrashReport.postCatchedException(throwable)
}
