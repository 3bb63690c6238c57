// Stand-in for Readium's MediaType: knows a file by its content, its declared type or its extension.
package org.readium.r2.shared.util.mediatype

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import java.io.BufferedInputStream
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream
import org.json.JSONObject

class MediaType private constructor(val string: String, val fileExtension: String?) {

    /** A Readium Web Publication Manifest (or one of its profiles), referenced by URL. */
    val isRwpm: Boolean
        get() = string in listOf("application/webpub+json", "application/audiobook+json", "application/divina+json")

    val isHtml: Boolean get() = this == XHTML || this == HTML

    /**
     * Equality compares the whole string here, while Readium's MediaType compares the parsed type,
     * subtype and parameters, with type and subtype case-insensitive.
     */
    override fun equals(other: Any?): Boolean = other is MediaType && other.string == string
    override fun hashCode(): Int = string.hashCode()
    override fun toString(): String = string

    companion object {
        val BINARY = MediaType("application/octet-stream", null)
        val EPUB = MediaType("application/epub+zip", "epub")
        val PDF = MediaType("application/pdf", "pdf")
        val LCP_LICENSE_DOCUMENT = MediaType("application/vnd.readium.lcp.license.v1.0+json", "lcpl")
        val ZIP = MediaType("application/zip", "zip")
        val XHTML = MediaType("application/xhtml+xml", "xhtml")
        val HTML = MediaType("text/html", "html")

        private val known = listOf(
            EPUB, PDF, LCP_LICENSE_DOCUMENT, ZIP, XHTML, HTML,
            MediaType("text/css", "css"), MediaType("application/javascript", "js"),
            MediaType("image/png", "png"), MediaType("image/jpeg", "jpg"), MediaType("image/gif", "gif"),
            MediaType("image/svg+xml", "svg"), MediaType("application/x-dtbncx+xml", "ncx"),
            MediaType("application/oebps-package+xml", "opf"), MediaType("application/xml", "xml"),
            MediaType("application/json", "json"), MediaType("font/ttf", "ttf"), MediaType("font/otf", "otf"),
            MediaType("font/woff", "woff"), MediaType("text/plain", "txt")
        )
        private val extensionAliases = mapOf("htm" to "html", "jpeg" to "jpg", "xht" to "xhtml")

        /** From a declared media type or a file extension; null when neither is known. */
        fun of(mediaType: String? = null, fileExtension: String? = null): MediaType? {
            val type = mediaType?.substringBefore(";")?.trim()?.lowercase()
            known.firstOrNull { it.string == type }?.let { return it }
            val ext = fileExtension?.lowercase()?.let { extensionAliases[it] ?: it }
            // An unrecognised declared type gives null here, while Readium falls back on the
            // system's registered types and then parses the first valid media type hint, so it
            // returns a MediaType for it.
            return known.firstOrNull { it.fileExtension == ext }
        }

        /** Sniffs the file's content first, then falls back on the hints and the file's extension. */
        fun ofFile(file: File, mediaType: String? = null, fileExtension: String? = null): MediaType? =
            sniff { file.inputStream() } ?: of(mediaType, fileExtension ?: file.extension)

        suspend fun ofUri(uri: Uri, contentResolver: ContentResolver): MediaType? {
            val name = try {
                contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst()) it.getString(0) else null
                }
            } catch (e: Exception) {
                null
            } ?: uri.lastPathSegment
            return sniff { contentResolver.openInputStream(uri) }
                ?: of(contentResolver.getType(uri), name?.substringAfterLast('.', ""))
        }

        private fun sniff(open: () -> InputStream?): MediaType? = try {
            open()?.let { BufferedInputStream(it) }?.use { input ->
                input.mark(16)
                val head = ByteArray(5).let { String(it, 0, input.read(it).coerceAtLeast(0), Charsets.ISO_8859_1) }
                input.reset()
                // Only PDF, ZIP or EPUB, and LCP license content are recognised here, while
                // Readium's sniffers also detect formats such as CBZ, audiobooks, web publication
                // manifests and OPDS feeds.
                when {
                    head.startsWith("%PDF-") -> PDF
                    head.startsWith("PK\u0003\u0004") -> sniffZip(ZipInputStream(input))
                    head.trimStart().startsWith("{") -> sniffJson(input)
                    else -> null
                }
            }
        } catch (e: Exception) {
            null
        }

        private fun sniffZip(zip: ZipInputStream): MediaType {
            while (true) {
                val entry = zip.nextEntry ?: return ZIP
                if (entry.name == "META-INF/container.xml") return EPUB
                if (entry.name == "mimetype" &&
                    zip.readBytes().toString(Charsets.US_ASCII).trim() == EPUB.string) return EPUB
            }
        }

        private fun sniffJson(input: InputStream): MediaType? {
            val json = JSONObject(input.readBytes().toString(Charsets.UTF_8))
            return when {
                json.has("provider") && json.has("encryption") && json.has("links") -> LCP_LICENSE_DOCUMENT
                else -> of("application/json")
            }
        }
    }
}
