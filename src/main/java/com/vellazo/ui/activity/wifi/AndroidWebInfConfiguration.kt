/*
 * Only the Context constructor writes WifiUploadFiles.mContext, so the most recent such instance
 * sets the shared context. The no-argument constructor Jetty uses leaves it as it was.
 */
package com.vellazo.ui.activity.wifi

import android.content.Context
import org.eclipse.jetty.webapp.WebInfConfiguration

/**
 * WEB-INF configuration of the wifi web app. Jetty makes its own instances; the one IJettyService
 * builds with its context hands that context on to WifiUploadFiles, whose instances Jetty makes too.
 */
class AndroidWebInfConfiguration() : WebInfConfiguration() {

    constructor(context: Context) : this() {
        WifiUploadFiles.mContext = context
    }
}
