/*
 * Copies whatever the ContentResolver opens for a uri into a local file, closing both streams.
 */
package org.readium.r2.testapp.utils

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

object ContentResolverUtil {

    /**
     * Copies the content behind the uri (content:// or file://) to the file at publicationPath.
     */
    fun getContentInputStream(context: Context, uri: Uri, publicationPath: String) {
        // A null stream becomes FileNotFoundException naming the uri; an existing file at the path
        // is overwritten.
        val input = context.contentResolver.openInputStream(uri)
            ?: throw FileNotFoundException(uri.toString())
        input.use { stream ->
            File(publicationPath).outputStream().use { stream.copyTo(it) }
        }
    }
}
