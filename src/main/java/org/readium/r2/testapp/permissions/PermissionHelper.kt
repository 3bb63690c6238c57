/*
 * Wrappers that each ask Permissions for one runtime permission, reading storage or phone state,
 * and run onGranted once it is held.
 */
package org.readium.r2.testapp.permissions

import android.Manifest
import android.app.Activity

class PermissionHelper(private val activity: Activity, private val permissions: Permissions) {

    fun storagePermission(onGranted: () -> Unit) {
        permissions.request(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), onGranted)
    }

    fun readPhonePermission(onGranted: () -> Unit) {
        permissions.request(arrayOf(Manifest.permission.READ_PHONE_STATE), onGranted)
    }
}
