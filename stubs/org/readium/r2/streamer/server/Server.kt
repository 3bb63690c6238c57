// Stand-in for Readium's streamer Server: serves added publications and custom scripts/styles on 127.0.0.1 with NanoHTTPD.
package org.readium.r2.streamer.server

import android.content.Context
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import org.json.JSONArray
import org.readium.r2.shared.Injectable
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.mediatype.MediaType

/**
 * GET /<name>/<href> gives a resource of the publication added as "/<name>"; its XHTML pages get the
 * custom styles and scripts (served at /styles/<file> and /scripts/<file>) and the saved user properties.
 */
class Server(port: Int, context: Context) : NanoHTTPD("127.0.0.1", port) {

    private class Served(val publication: Publication, val userPropertiesPath: String?)

    private val publications = mutableMapOf<String, Served>()
    private val customResources = linkedMapOf<String, ByteArray>()

    fun loadCustomResource(inputStream: InputStream, fileName: String, injectable: Injectable) {
        val bytes = inputStream.use { it.readBytes() }
        synchronized(customResources) { customResources["/${injectable.rawValue}/$fileName"] = bytes }
    }

    /** Serves [publication] under [fileName] ("/<name>"); [container] is not used. */
    fun addEpub(publication: Publication, container: Any?, fileName: String, userPropertiesPath: String?) {
        synchronized(publications) { publications[fileName.removePrefix("/")] = Served(publication, userPropertiesPath) }
    }

    /**
     * This stub serves only resources passed to loadCustomResource and the added publications, and
     * never uses context, unlike Readium's server, which also serves its own bundled ReadiumCSS,
     * script and font assets from the app's assets.
     */
    override fun serve(session: IHTTPSession): Response {
        val path = session.uri
        synchronized(customResources) { customResources[path] }?.let { return ok(typeOf(path), it) }
        val served = synchronized(publications) { publications[path.removePrefix("/").substringBefore('/')] }
            ?: return notFound()
        val href = "/" + path.removePrefix("/").substringAfter('/', "")
        val bytes = served.publication.read(href) ?: return notFound()
        val type = served.publication.linkWithHref(href)?.type ?: typeOf(href)
        return ok(type, if (MediaType.of(type)?.isHtml == true) inject(bytes, served.userPropertiesPath) else bytes)
    }

    private fun inject(page: ByteArray, userPropertiesPath: String?): ByteArray {
        val end = page.toString(Charsets.ISO_8859_1).indexOf("</head>", ignoreCase = true)
        if (end < 0) return page
        val tags = StringBuilder()
        synchronized(customResources) {
            customResources.keys.forEach {
                if (it.startsWith("/${Injectable.Style.rawValue}/")) tags.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"$it\"/>\n")
                else tags.append("<script type=\"text/javascript\" src=\"$it\"></script>\n")
            }
        }
        userProperties(userPropertiesPath)?.let { tags.append("<style type=\"text/css\">:root {$it}</style>\n") }
        return ByteArrayOutputStream().apply {
            write(page, 0, end)
            write(tags.toString().toByteArray())
            write(page, end, page.size - end)
        }.toByteArray()
    }

    /** The saved properties ([{"name": "--USER__fontSize", "value": "150%"}, ...]) as CSS declarations. */
    private fun userProperties(path: String?): String? = try {
        path?.let { File(it) }?.takeIf { it.exists() }?.let { file ->
            val array = JSONArray(file.readText())
            (0 until array.length()).map { array.getJSONObject(it) }
                .joinToString(" ") { "${it.getString("name")}: ${it.getString("value")};" }
        }
    } catch (e: Exception) {
        null
    }

    private fun typeOf(path: String) =
        MediaType.of(fileExtension = path.substringAfterLast('.', ""))?.string ?: MediaType.BINARY.string

    private fun ok(type: String, body: ByteArray): Response =
        NanoHTTPD.newFixedLengthResponse(Response.Status.OK, type, ByteArrayInputStream(body), body.size.toLong())

    private fun notFound(): Response =
        NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not found")
}
