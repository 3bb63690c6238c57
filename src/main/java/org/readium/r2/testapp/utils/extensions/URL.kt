/*
 * Streams a URL's content into a local file on the IO dispatcher.
 */
package org.readium.r2.testapp.utils.extensions

import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the resource to the file at path, or returns null when it can't be fetched.
 */
suspend fun URL.download(path: String): File? = withContext(Dispatchers.IO) {
    val file = File(path)
    try {
        openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    } catch (e: Exception) {
        // On any exception the partly written file is deleted before null is returned.
        file.delete()
        null
    }
}
