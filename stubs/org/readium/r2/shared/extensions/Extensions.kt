// Stand-in for Readium's shared extensions used by the app (file media type, URL extension, PNG bytes, publication extras).
package org.readium.r2.shared.extensions

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.util.UUID
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.mediatype.MediaType

/** The media type of this file, by content then extension; unknown files are [MediaType.BINARY]. */
suspend fun File.mediaType(mediaTypeHint: String? = null): MediaType =
    MediaType.ofFile(this, mediaType = mediaTypeHint) ?: MediaType.BINARY

/** The extension of the URL's last path segment, or null when it has none. */
val URL.extension: String?
    get() = path.substringAfterLast('/').substringAfterLast('.', "").takeIf { it.isNotEmpty() }

fun Bitmap.toPng(quality: Int = 100): ByteArray? = ByteArrayOutputStream().use {
    if (compress(Bitmap.CompressFormat.PNG, quality, it)) it.toByteArray() else null
}

private val publications = mutableMapOf<String, Publication>()
private const val PUBLICATION_KEY = "publication"

/** A publication can't be parcelled: it is kept in memory and the intent carries its key. */
fun Intent.putPublication(publication: Publication): Intent {
    val key = UUID.randomUUID().toString()
    synchronized(publications) { publications[key] = publication }
    return putExtra(PUBLICATION_KEY, key)
}

/** The publication put into this intent; when there is none (e.g. after process death) [activity] finishes and this throws. */
fun Intent.getPublication(activity: Activity?): Publication {
    val publication = getStringExtra(PUBLICATION_KEY)?.let { synchronized(publications) { publications[it] } }
    if (publication == null) activity?.finish()
    return publication ?: throw IllegalStateException("No publication in the intent")
}

fun Intent.destroyPublication(activity: Activity?) {
    if (activity?.isFinishing != false) getStringExtra(PUBLICATION_KEY)?.let { synchronized(publications) { publications.remove(it) } }
}
