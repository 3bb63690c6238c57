/*
 * Reads this app's own package info to report its version name and code, and builds a user-agent
 * style string from the version code and the channel name from ChannelUtil. Failed lookups throw
 * NameNotFoundException, except in getPackageNameUa, which catches it.
 */
package com.vellazo.app.util

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

class AppVersionUtils {
    companion object{
        @Throws(PackageManager.NameNotFoundException::class)
        @JvmStatic
        fun getVersionName(application: Application): String {
            return application.packageManager.getPackageInfo(application.packageName, 0).versionName
        }

        @Throws(PackageManager.NameNotFoundException::class)
        @JvmStatic
        fun getVersionCode(context: Context): Long {
            // From Android P on, longVersionCode is read; older releases only offer the int
            // versionCode, which is widened to Long.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                    .toLong()
            }
        }

        @JvmStatic
        fun getPackageNameUa(context: Context): String? {
            return try {
                "doge/" + getVersionCode(context) + "/" + ChannelUtil.getChannelName(context)
            } catch (e: PackageManager.NameNotFoundException) {
                // A failed lookup yields null instead of a partial string.
                e.printStackTrace()
                null
            }
        }
    }
}
