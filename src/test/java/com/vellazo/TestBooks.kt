/*
 * Writes small book files to disk for import and upload tests. epub builds a ZIP through the local
 * put helper: container, package document, nav and NCX tables of contents, two chapters, a
 * generated PNG cover and a padding entry. pdf writes one text page whose Info dictionary carries
 * the title. Both create missing parent directories and return the same File, so callers can chain
 * it into a Uri or an upload.
 */
package com.vellazo

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Random
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

/** Small books the tests build themselves: an EPUB 3 (nav + NCX, cover, nested TOC) and a PDF, both over 20 KB. */
object TestBooks {

    /**
     * The default id is derived from the title, so books with different titles get different
     * identifiers; for example, title "A" gives "urn:uuid:A".
     */
    fun epub(file: File, title: String = "测试之书", author: String = "张三", id: String = "urn:uuid:$title"): File {
        file.parentFile?.mkdirs()
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(name: String, bytes: ByteArray, stored: Boolean = false) {
                val entry = ZipEntry(name)
                // A STORED entry must carry its size and CRC before it is written, because
                // ZipOutputStream puts them in the local header and rejects the entry otherwise.
                if (stored) {
                    entry.method = ZipEntry.STORED
                    entry.size = bytes.size.toLong()
                    entry.crc = CRC32().apply { update(bytes) }.value
                }
                zip.putNextEntry(entry); zip.write(bytes); zip.closeEntry()
            }
            // mimetype is written first and uncompressed, as the EPUB container format requires,
            // so readers can recognise the type from the archive's opening bytes.
            put("mimetype", "application/epub+zip".toByteArray(), stored = true)
            put("META-INF/container.xml", """<?xml version="1.0"?>
<container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">
  <rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles>
</container>""".toByteArray())
            // The manifest lists every entry put below, and the spine reads c1 before c2; pad.bin
            // is in the manifest but not in the spine.
            put("OEBPS/content.opf", """<?xml version="1.0" encoding="UTF-8"?>
<package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="bookid">
  <metadata xmlns:dc="http://purl.org/dc/elements/1.1/">
    <dc:identifier id="bookid">$id</dc:identifier>
    <dc:title>$title</dc:title>
    <dc:creator>$author</dc:creator>
    <dc:language>zh</dc:language>
  </metadata>
  <manifest>
    <item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>
    <item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/>
    <item id="cover" href="cover.png" media-type="image/png" properties="cover-image"/>
    <item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/>
    <item id="c2" href="c2.xhtml" media-type="application/xhtml+xml"/>
    <item id="pad" href="pad.bin" media-type="application/octet-stream"/>
  </manifest>
  <spine toc="ncx"><itemref idref="c1"/><itemref idref="c2"/></spine>
</package>""".toByteArray())
            // 第一节 sits in a nested list under 第一章 and links to the s1 span in c1.xhtml, which
            // gives the nested TOC.
            put("OEBPS/nav.xhtml", """<?xml version="1.0" encoding="UTF-8"?>
<html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops"><head><title>目录</title></head><body>
<nav epub:type="toc"><ol>
  <li><a href="c1.xhtml">第一章</a><ol><li><a href="c1.xhtml#s1">第一节</a></li></ol></li>
  <li><a href="c2.xhtml">第二章</a></li>
</ol></nav></body></html>""".toByteArray())
            put("OEBPS/toc.ncx", """<?xml version="1.0" encoding="UTF-8"?>
<ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1"><navMap>
  <navPoint id="n1"><navLabel><text>第一章</text></navLabel><content src="c1.xhtml"/></navPoint>
  <navPoint id="n2"><navLabel><text>第二章</text></navLabel><content src="c2.xhtml"/></navPoint>
</navMap></ncx>""".toByteArray())
            put("OEBPS/c1.xhtml", chapter("第一章", "从前有座山，山里有座庙。<span id=\"s1\">第一节</span>"))
            put("OEBPS/c2.xhtml", chapter("第二章", "庙里有个老和尚在讲故事。"))
            put("OEBPS/cover.png", png())
            // 24 KB of bytes from a Random seeded with 7, stored uncompressed, keeps the archive
            // above 20 KB; the padding is the same on every run.
            put("OEBPS/pad.bin", ByteArray(24 * 1024).also { Random(7).nextBytes(it) }, stored = true)
        }
        return file
    }

    fun pdf(file: File, title: String = "Sample PDF"): File {
        file.parentFile?.mkdirs()
        // Each pad line is 102 characters ('%', 100 x's and a newline), and PDF treats lines that
        // start with % as comments.
        val pad = "%" + "x".repeat(100) + "\n"
        // 220 pad lines add 22,440 characters, which pushes the file past 20 KB.
        file.writeText("""%PDF-1.4
1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj
2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj
3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >> endobj
4 0 obj << /Title ($title) >> endobj
${pad.repeat(220)}trailer << /Root 1 0 R /Info 4 0 R >>
%%EOF
""")
        return file
    }

    /**
     * Wraps the title and text in a minimal XHTML page and returns its UTF-8 bytes, which match
     * the declared encoding.
     */
    private fun chapter(title: String, text: String) = """<?xml version="1.0" encoding="UTF-8"?>
<html xmlns="http://www.w3.org/1999/xhtml"><head><title>$title</title></head><body><h1>$title</h1><p>$text</p></body></html>""".toByteArray()

    /**
     * Fills an 8×12 RGB image with a single colour and PNG-encodes it in memory for the cover
     * entry.
     */
    private fun png(): ByteArray {
        val image = BufferedImage(8, 12, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 12) image.setRGB(x, y, 0x3366CC)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
