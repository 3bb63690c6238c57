/*
 * Gates WifiActivity.refreshUI behind the ACCESS_WIFI_STATE runtime permission. If the permission
 * is missing, it is requested, and refreshUI runs from the result callback once every result is
 * granted.
 */
@file:JvmName("WifiActivityPermissionsDispatcher")

package com.vellazo.ui.activity.wifi

import androidx.core.app.ActivityCompat

private const val REQUEST_REFRESHUI = 0

private val PERMISSION_REFRESHUI = arrayOf("android.permission.ACCESS_WIFI_STATE")

fun WifiActivity.refreshUIWithPermissionCheck() {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(this,
            *PERMISSION_REFRESHUI)) {
        refreshUI()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_REFRESHUI, REQUEST_REFRESHUI)
    }
}

/**
 * Only request code 0 is handled. Other codes and denied results do nothing.
 */
fun WifiActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_REFRESHUI -> {
            if (permissions.dispatcher.PermissionUtils.verifyPermissions(*grantResults)) {
                refreshUI()
            }
        }
    }
}
