/*
 * Creates the folder named by Injectable.Style.rawValue under the app's files directory; mkdirs
 * also makes missing parents and does nothing when the folder exists. serverStarted is a
 * process-wide flag kept in this object.
 */
package org.readium.r2.testapp

import android.content.Context
import java.io.File
import org.readium.r2.shared.Injectable

/**
 * Reader set-up shared by the app: the folder of the reader's user settings, and whether the
 * local publication server runs.
 */
object R2InitConfig {

    var serverStarted = false

    fun initConfig(context: Context) {
        // UserProperties.json of the reader settings is written here, and served with each book.
        File(context.filesDir, Injectable.Style.rawValue).mkdirs()
    }
}
