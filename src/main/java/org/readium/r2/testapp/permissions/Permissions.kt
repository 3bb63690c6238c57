/*
 * A map from request code to callback links request to the later result. The activity must forward
 * onRequestPermissionsResult here, or stored callbacks never run.
 */
package org.readium.r2.testapp.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for runtime permissions and runs the granted action once the activity forwards the result.
 */
class Permissions(private val activity: Activity) {

    private var nextRequestCode = 100
    private val pending = mutableMapOf<Int, () -> Unit>()

    fun request(permissions: Array<String>, onGranted: () -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
            return
        }
        // Codes start at 100 and rise by one per call, so overlapping requests keep separate
        // callbacks.
        val requestCode = nextRequestCode++
        pending[requestCode] = onGranted
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The entry is removed even when denied; an unknown code, or an empty result from an
        // interrupted request, runs nothing.
        val onGranted = pending.remove(requestCode) ?: return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
        }
    }
}
