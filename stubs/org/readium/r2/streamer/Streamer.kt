// Stand-in for Readium's Streamer: opens an EPUB (container, OPF, cover, nav/NCX table of contents) or a PDF.
package org.readium.r2.streamer

import android.content.Context
import android.net.Uri
import java.io.File
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.readium.r2.shared.publication.ContentProtection
import org.readium.r2.shared.publication.Contributor
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Metadata
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.publication.asset.PublicationAsset
import org.readium.r2.shared.publication.epub.EpubLayout
import org.readium.r2.shared.publication.presentation.Presentation
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.mediatype.MediaType
import org.w3c.dom.Document
import org.w3c.dom.Element

/**
 * The context and contentProtections are never used. Readium's Streamer asks its content
 * protections to unlock protected assets and also opens formats such as CBZ, audiobooks and web
 * publication manifests, while this one opens only EPUB and PDF.
 */
class Streamer(context: Context, contentProtections: List<ContentProtection> = emptyList()) {

    /** Parses the asset; a file that can't be read as an EPUB or a PDF gives a failure. */
    suspend fun open(
        asset: PublicationAsset,
        allowUserInteraction: Boolean,
        credentials: String? = null,
        sender: Any? = null
    ): Try<Publication, Exception> = try {
        // Here the credentials, allowUserInteraction and sender arguments are ignored, and a
        // failure is a plain Exception, not one of Readium's Publication.OpeningException cases.
        val file = (asset as? FileAsset)?.file ?: throw Exception("不支持的资源：$asset")
        when (asset.mediaType()) {
            MediaType.EPUB -> Try.success(openEpub(file))
            MediaType.PDF -> Try.success(openPdf(file))
            else -> Try.failure(Exception("不支持的文件格式：${asset.name}"))
        }
    } catch (e: Exception) {
        Try.failure(e)
    }

    private fun openEpub(file: File): Publication {
        val zip = ZipFile(file)
        try {
            fun xml(path: String): Document = zip.getEntry(path)?.let { entry -> zip.getInputStream(entry).use { parse(it) } }
                ?: throw Exception("EPUB 缺少 $path")

            val opfPath = xml("META-INF/container.xml").elements("rootfile").firstOrNull()?.getAttribute("full-path")
                ?.takeIf { it.isNotEmpty() } ?: throw Exception("EPUB 没有 OPF 文件")
            val opf = xml(opfPath)
            val root = opf.documentElement
            val metadata = opf.elements("metadata").firstOrNull() ?: throw Exception("OPF 没有 metadata")

            val identifiers = metadata.elements("identifier")
            val identifier = (identifiers.firstOrNull { it.getAttribute("id") == root.getAttribute("unique-identifier") }
                ?: identifiers.firstOrNull())?.textContent?.trim()
            val metas = metadata.elements("meta")
            val layout = metas.firstOrNull { it.getAttribute("property") == "rendition:layout" }?.textContent?.trim()
            val coverId = metas.firstOrNull { it.getAttribute("name") == "cover" }?.getAttribute("content")

            class Item(val id: String, val link: Link, val properties: List<String>)
            val items = opf.elements("item").map { item ->
                val properties = item.getAttribute("properties").split(' ').filter { it.isNotEmpty() }
                val id = item.getAttribute("id")
                val cover = "cover-image" in properties || (id.isNotEmpty() && id == coverId)
                Item(id, Link(resolve(opfPath, item.getAttribute("href")), item.getAttribute("media-type").ifEmpty { null },
                    rels = if (cover) setOf("cover") else emptySet()), properties)
            }
            val spine = opf.elements("spine").firstOrNull()
            val readingOrder = spine?.elements("itemref")?.mapNotNull { ref -> items.firstOrNull { it.id == ref.getAttribute("idref") }?.link }
                ?: emptyList()

            val nav = items.firstOrNull { "nav" in it.properties }?.link
            val ncx = items.firstOrNull { it.id == spine?.getAttribute("toc") }?.link
                ?: items.firstOrNull { it.link.type == "application/x-dtbncx+xml" }?.link
            val toc = nav?.let { tocOrNull { navToc(xml(it.href.removePrefix("/")), it.href) } }?.takeIf { it.isNotEmpty() }
                ?: ncx?.let { tocOrNull { ncxToc(xml(it.href.removePrefix("/")), it.href) } }
                ?: emptyList()

            val title = metadata.elements("title").firstOrNull()?.textContent?.trim()?.ifEmpty { null }
                ?: file.nameWithoutExtension
            val authors = metadata.elements("creator")
                .filter { it.getAttribute("opf:role").let { role -> role.isEmpty() || role == "aut" } }
                .map { Contributor(it.textContent.trim()) }
            return Publication(
                metadata = Metadata(
                    identifier = identifier, title = title, authors = authors,
                    rendition = Presentation(if (layout == "pre-paginated") EpubLayout.FIXED else EpubLayout.REFLOWABLE)
                ),
                readingOrder = readingOrder,
                tableOfContents = toc,
                resources = items.map { it.link } - readingOrder.toSet(),
                reader = object : Publication.ResourceReader {
                    override fun read(path: String): ByteArray? =
                        synchronized(zip) { zip.getEntry(path)?.let { e -> zip.getInputStream(e).use { it.readBytes() } } }

                    override fun close() = zip.close()
                },
                protection = if (zip.getEntry("META-INF/license.lcpl") != null)
                    Exception("此图书受 LCP 保护，无法打开") else null
            )
        } catch (e: Exception) {
            zip.close()
            throw e
        }
    }

    private fun navToc(doc: Document, navHref: String): List<Link> {
        val nav = doc.elements("nav").firstOrNull { it.getAttribute("epub:type") == "toc" } ?: doc.elements("nav").firstOrNull()
        fun entries(ol: Element?): List<Link> = ol?.children("li")?.mapNotNull { li ->
            val label = li.children("a").firstOrNull() ?: li.children("span").firstOrNull() ?: return@mapNotNull null
            val href = label.getAttribute("href")
            Link(if (href.isEmpty()) "#" else resolve(navHref, href), title = label.textContent.trim(),
                children = entries(li.children("ol").firstOrNull()))
        } ?: emptyList()
        return entries(nav?.children("ol")?.firstOrNull())
    }

    private fun ncxToc(doc: Document, ncxHref: String): List<Link> {
        fun points(parent: Element?): List<Link> = parent?.children("navPoint")?.map { point ->
            Link(resolve(ncxHref, point.children("content").firstOrNull()?.getAttribute("src") ?: ""),
                title = point.children("navLabel").firstOrNull()?.textContent?.trim(), children = points(point))
        } ?: emptyList()
        return points(doc.elements("navMap").firstOrNull())
    }

    private fun tocOrNull(parse: () -> List<Link>): List<Link>? = try {
        parse()
    } catch (e: Exception) {
        null
    }

    /** [href] relative to the document at [base], as a decoded path from the publication root ("/OEBPS/c1.xhtml#f"). */
    private fun resolve(base: String, href: String): String {
        val fragment = href.substringAfter('#', "").let { if (it.isEmpty()) "" else "#$it" }
        val path = Uri.decode(href.substringBefore('#'))
        if (path.isEmpty()) return "/" + base.removePrefix("/") + fragment
        val segments = if (path.startsWith("/")) mutableListOf() else base.removePrefix("/").split('/').dropLast(1).toMutableList()
        for (segment in path.split('/')) when (segment) {
            "", "." -> {}
            ".." -> segments.removeLastOrNull()
            else -> segments.add(segment)
        }
        return "/" + segments.joinToString("/") + fragment
    }

    /**
     * The PDF gets only a title, taken from its /Info dictionary, and no table of contents, cover
     * or page count, while Readium's PDF parser reads these from the document.
     */
    private fun openPdf(file: File): Publication {
        val text = file.readBytes().toString(Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF-")) throw Exception("不是 PDF 文件")
        val info = Regex("""/Info\s+(\d+)\s+(\d+)\s+R""").findAll(text).lastOrNull()?.let { ref ->
            Regex("""(?<!\d)${ref.groupValues[1]}\s+${ref.groupValues[2]}\s+obj(.*?)endobj""", RegexOption.DOT_MATCHES_ALL)
                .find(text)?.groupValues?.get(1)
        }
        val title = info?.let { pdfString(it) }?.trim()?.ifEmpty { null } ?: file.nameWithoutExtension
        val href = "/" + file.name
        return Publication(
            metadata = Metadata(identifier = null, title = title),
            readingOrder = listOf(Link(href, MediaType.PDF.string, title)),
            reader = object : Publication.ResourceReader {
                override fun read(path: String): ByteArray? = if ("/$path" == href) file.readBytes() else null
                override fun close() {}
            }
        )
    }

    /** The /Title string of a PDF dictionary: a literal (with escapes) or hex string, UTF-16BE when it has a BOM. */
    private fun pdfString(dict: String): String? {
        val start = Regex("""/Title\s*([(<])""").find(dict) ?: return null
        var i = start.range.last + 1
        val bytes = java.io.ByteArrayOutputStream()
        if (start.groupValues[1] == "<") {
            dict.substring(i).substringBefore('>').filter { it.isLetterOrDigit() }.chunked(2)
                .forEach { bytes.write(it.padEnd(2, '0').toInt(16)) }
        } else {
            var depth = 0
            while (i < dict.length) {
                var c = dict[i++]
                if (c == '\\' && i < dict.length) {
                    c = dict[i++]
                    val octal = dict.substring(i - 1).takeWhile { it in '0'..'7' }.take(3)
                    when {
                        octal.isNotEmpty() -> { bytes.write(octal.toInt(8)); i += octal.length - 1 }
                        c == 'n' -> bytes.write('\n'.code)
                        c == 'r' -> bytes.write('\r'.code)
                        c == 't' -> bytes.write('\t'.code)
                        c == 'b' -> bytes.write('\b'.code)
                        c == 'f' -> bytes.write(12)
                        c == '\n' || c == '\r' -> {}
                        else -> bytes.write(c.code)
                    }
                    continue
                }
                if (c == '(') depth++
                if (c == ')' && depth-- == 0) break
                bytes.write(c.code)
            }
        }
        val b = bytes.toByteArray()
        return if (b.size >= 2 && b[0] == 0xFE.toByte() && b[1] == 0xFF.toByte())
            String(b, 2, b.size - 2, Charsets.UTF_16BE) else String(b, Charsets.ISO_8859_1)
    }

    private fun parse(input: java.io.InputStream): Document = DocumentBuilderFactory.newInstance().apply {
        isNamespaceAware = false
        try {
            setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
        } catch (e: Exception) {
        }
    }.newDocumentBuilder().parse(input)

    /** Elements anywhere under this node whose name, without any prefix, is [name]. */
    private fun org.w3c.dom.Node.elements(name: String): List<Element> {
        val all = (this as? Document)?.getElementsByTagName("*") ?: (this as Element).getElementsByTagName("*")
        return (0 until all.length).map { all.item(it) as Element }.filter { it.tagName.substringAfter(':') == name }
    }

    private fun Element.children(name: String): List<Element> =
        (0 until childNodes.length).mapNotNull { childNodes.item(it) as? Element }.filter { it.tagName.substringAfter(':') == name }
}
