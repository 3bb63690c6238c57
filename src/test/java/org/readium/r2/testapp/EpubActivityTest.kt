package org.readium.r2.testapp

import android.app.Application
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import java.util.concurrent.TimeUnit
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.streamer.Streamer
import org.readium.r2.testapp.db.Book
import org.readium.r2.testapp.db.BooksDatabase
import org.readium.r2.testapp.epub.EpubActivity
import org.readium.r2.testapp.utils.NavigatorContract
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpubActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var file: File
    private lateinit var publication: Publication
    private var bookId = 0L

    @Before
    fun setUp() {
        R2InitConfig.initConfig(context)
        file = File(context.filesDir, "book.epub")
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(name: String, text: String) {
                zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry()
            }
            put("mimetype", "application/epub+zip")
            put("META-INF/container.xml", """<container xmlns="urn:oasis:names:tc:opendocument:xmlns:container" version="1.0"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""")
            put("OEBPS/content.opf", """<package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="id">urn:test:1</dc:identifier><dc:title>测试书</dc:title><dc:creator>作者甲</dc:creator></metadata><manifest><item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/><item id="c2" href="c2.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c1"/><itemref idref="c2"/></spine></package>""")
            put("OEBPS/nav.xhtml", """<html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops"><body><nav epub:type="toc"><ol><li><a href="c1.xhtml">第一章</a><ol><li><a href="c1.xhtml#s1">第一节</a></li></ol></li><li><a href="c2.xhtml">第二章</a></li></ol></nav></body></html>""")
            put("OEBPS/c1.xhtml", """<html xmlns="http://www.w3.org/1999/xhtml"><body><p id="s1">一</p></body></html>""")
            put("OEBPS/c2.xhtml", """<html xmlns="http://www.w3.org/1999/xhtml"><body><p>二</p></body></html>""")
        }
        publication = runBlocking { Streamer(context).open(FileAsset(file), allowUserInteraction = false) }.getOrThrow()
        bookId = BooksDatabase(context).books.insert(
            Book(href = file.path, title = "测试书", author = "作者甲", identifier = "urn:test:1", progression = "{}", ext = ".epub"), false
        )!!
    }

    private fun open(locator: Locator? = null): EpubActivity {
        val intent = NavigatorContract().createIntent(
            context, NavigatorContract.Input(file, null, publication, bookId, locator, false, "http://127.0.0.1:1/book.epub")
        )
        return Robolectric.buildActivity(EpubActivity::class.java, intent).setup().get()
    }

    @Test
    fun booksDatabaseRefusesDuplicatesAndKeepsProgression() {
        val db = BooksDatabase(context)
        assertNull(db.books.insert(db.books.list().first(), false))
        val locator = Locator("/OEBPS/c2.xhtml", "application/xhtml+xml", locations = Locator.Locations(progression = 0.5))
        db.books.saveProgression(locator, bookId)
        assertEquals(locator, db.books.currentLocator(bookId))
        db.books.delete(bookId)
        assertTrue(db.books.list().isEmpty())
    }

    @Test
    fun readerOpensAtSavedPlaceAndSavesProgression() {
        val activity = open(Locator("/OEBPS/c2.xhtml", "application/xhtml+xml"))
        assertEquals(1, activity.resourcePager.currentItem)
        activity.resourcePager.currentItem = 0
        ShadowLooper.idleMainLooper()
        assertEquals("/OEBPS/c1.xhtml", BooksDatabase(context).books.currentLocator(bookId)?.href)
    }

    @Test
    fun settingsUpdateLabelsAndAreKept() {
        var activity = open()
        assertEquals("1.0倍", activity.findViewById<TextView>(R.id.tv_font_size).text)
        activity.findViewById<View>(R.id.tv_font_plus).performClick()
        activity.findViewById<View>(R.id.img_space_150).performClick()
        activity.findViewById<View>(R.id.tv_font_style_3).performClick()
        assertTrue(File(context.filesDir, "styles/UserProperties.json").readText().contains("125.0%"))
        activity = open()
        assertEquals("1.25倍", activity.findViewById<TextView>(R.id.tv_font_size).text)
        assertTrue(activity.findViewById<View>(R.id.img_space_150).isSelected)
        assertTrue(activity.findViewById<View>(R.id.tv_font_style_3).isSelected)
    }

    @Test
    fun bookmarkTwiceSaysItExists() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_bookmark).performClick()
        activity.findViewById<View>(R.id.tv_bookmark).performClick()
        assertEquals("书签已存在。", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun catalogListsEntriesAndGoesThere() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_catalog).performClick()
        val popup = shadowOf(context).latestPopupWindow
        assertEquals("共3章", popup.contentView.findViewById<TextView>(R.id.tv_catalog_size).text)
        val list = popup.contentView.findViewById<ListView>(R.id.lv_catalog)
        list.performItemClick(null, 2, 2L)
        assertEquals(1, activity.resourcePager.currentItem)
    }

    @Test
    fun searchRunsInThePageAndMarksTheChosenResult() {
        val activity = open()
        ShadowLooper.idleMainLooper()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar_epub).menu
        val searchView = menu.findItem(R.id.menu_epub_search).actionView as SearchView
        searchView.setQuery("二", true)
        ShadowLooper.idleMainLooper()
        fun page() = ((activity.resourcePager.adapter as R2PagerAdapter).currentFragment as R2EpubPageFragment).webView!!
        assertTrue(shadowOf(page()).lastEvaluatedJavascript.startsWith("search('二', 'http://127.0.0.1:1/book.epub/OEBPS/c2.xhtml'"))

        activity.searchStorage.edit().putString("term", "二").commit()
        activity.searchResult.add(Locator("/OEBPS/c2.xhtml", "application/xhtml+xml", locations = Locator.Locations(fragments = listOf("i=0"))))
        activity.searchResultAdapter.notifyDataSetChanged()
        activity.findViewById<ListView>(R.id.lv_search_result).performItemClick(null, 0, 0L)
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS)
        assertEquals(1, activity.resourcePager.currentItem)
        assertTrue(shadowOf(page()).lastEvaluatedJavascript.startsWith("markSearch('二', null, '/OEBPS/c2.xhtml'"))
    }
}
