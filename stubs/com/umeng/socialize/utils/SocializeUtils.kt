// Stand-in for Umeng socialize's dialog helpers.
package com.umeng.socialize.utils

import android.app.Dialog

object SocializeUtils {
    @JvmStatic
    fun safeShowDialog(dialog: Dialog?) {
        if (dialog != null && !dialog.isShowing) dialog.show()
    }

    @JvmStatic
    fun safeCloseDialog(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) dialog.dismiss()
    }
}
