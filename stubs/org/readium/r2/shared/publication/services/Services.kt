// Stand-in for Readium's publication services: cover, positions and content protection state.
package org.readium.r2.shared.publication.services

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.math.ceil
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

/** The cover image (the resource with rel "cover"), or null when there is none or it doesn't decode. */
suspend fun Publication.cover(): Bitmap? =
    linkWithRel("cover")?.let { read(it.href) }?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

/** One position per 1024 bytes of each reading order resource (at least one per resource). */
suspend fun Publication.positions(): List<Locator> {
    // A PDF gets a single position here, while Readium gives one per page. HTML resources are
    // sized by their read bytes whatever the layout, while Readium gives each fixed-layout EPUB
    // resource exactly one position.
    val counts = readingOrder.map { link ->
        if (link.type?.contains("html") == true) maxOf(1, ceil((read(link.href)?.size ?: 0) / 1024.0).toInt()) else 1
    }
    val total = counts.sum()
    var position = 0
    return readingOrder.flatMapIndexed { i, link ->
        (0 until counts[i]).map { n ->
            position++
            Locator(
                href = link.href, type = link.type ?: "", title = link.title,
                locations = Locator.Locations(
                    progression = n.toDouble() / counts[i], position = position,
                    totalProgression = (position - 1).toDouble() / total
                )
            )
        }
    }
}

/** A publication is restricted when it is protected and could not be unlocked. */
val Publication.isRestricted: Boolean get() = protection != null

val Publication.protectionError: Exception? get() = protection
