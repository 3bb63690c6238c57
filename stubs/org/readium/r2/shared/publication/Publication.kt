// Stand-in for Readium's Publication: the parsed book, its links and a reader of its resources.
package org.readium.r2.shared.publication

import java.io.Closeable

class Publication(
    val metadata: Metadata,
    val readingOrder: List<Link>,
    val tableOfContents: List<Link> = emptyList(),
    val resources: List<Link> = emptyList(),
    val subcollections: Map<String, List<Link>> = emptyMap(),
    private val reader: ResourceReader,
    internal val protection: Exception? = null
) {
    /** Reads the resources of a publication by href (from the publication root). */
    interface ResourceReader : Closeable {
        fun read(path: String): ByteArray?
    }

    /** The bytes of the resource at [href] (fragment and query ignored), or null if it isn't there. */
    fun read(href: String): ByteArray? = try {
        reader.read(href.substringBefore('#').substringBefore('?').removePrefix("/"))
    } catch (e: Exception) {
        null
    }

    /** The reading order item or resource with [href], ignoring any fragment. */
    fun linkWithHref(href: String): Link? = href.substringBefore('#').let { path ->
        (readingOrder + resources).firstOrNull { it.href == path }
    }

    /**
     * Only the reading order and resources are searched here, while Readium's linkWithRel also
     * looks through the publication's links.
     */
    fun linkWithRel(rel: String): Link? = (readingOrder + resources).firstOrNull { rel in it.rels }

    fun close() {
        reader.close()
    }

    companion object {
        /** The base URL the server serves a publication's resources from, for a publication added as "/[filename]". */
        fun localBaseUrlOf(filename: String, port: Int): String = "http://127.0.0.1:$port/$filename"
    }
}

/** Given to the streamer to open protected publications. */
interface ContentProtection
