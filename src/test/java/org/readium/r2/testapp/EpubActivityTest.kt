/*
 * Robolectric tests of the EPUB reader and its book database. setUp writes a sample book into
 * filesDir, parses it with Readium's Streamer and inserts its row. open then launches EpubActivity
 * through the intent that NavigatorContract builds from that file, the publication, the row id and
 * an optional start locator. The tests act through views, the catalog popup and the search result
 * list. They check the pager position, saved rows and files, toasts, and the last JavaScript that
 * the current page's WebView evaluated, read from its Robolectric shadow. The main looper is idled
 * wherever a check depends on work the activity has queued.
 */
package org.readium.r2.testapp

import android.app.Application
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.vellazo.TestBooks
import java.io.File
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
    /**
     * This is the row id from setUp's insert, and the progression and locator calls use it.
     */
    private var bookId = 0L

    @Before
    fun setUp() {
        R2InitConfig.initConfig(context)
        file = File(context.filesDir, "book.epub")
        TestBooks.epub(file)
        // allowUserInteraction = false keeps the Streamer from asking the user anything, such as a
        // password, while it opens the file. getOrThrow makes setUp fail if the file can't be
        // opened as a publication.
        publication = runBlocking { Streamer(context).open(FileAsset(file), allowUserInteraction = false) }.getOrThrow()
        // insert returns null when the book is already stored, as the duplicate test shows, so the
        // !! makes setUp fail instead of carrying on with a null id.
        bookId = BooksDatabase(context).books.insert(
            Book(href = file.path, title = "测试之书", author = "张三", identifier = "urn:uuid:测试之书", progression = "{}", ext = ".epub"), false
        )!!
    }

    private fun open(locator: Locator? = null): EpubActivity {
        // The last argument is the base URL that the reader puts before resource hrefs. The search
        // test expects it as the prefix of the URL passed to search.
        val intent = NavigatorContract().createIntent(
            context, NavigatorContract.Input(file, null, publication, bookId, locator, false, "http://127.0.0.1:1/book.epub")
        )
        // setup drives the activity through create, start and resume, so the reader's views exist
        // when it returns.
        return Robolectric.buildActivity(EpubActivity::class.java, intent).setup().get()
    }

    @Test
    fun booksDatabaseRefusesDuplicatesAndKeepsProgression() {
        val db = BooksDatabase(context)
        // Inserting the setUp row a second time gives null, so a duplicate is refused rather than
        // stored.
        assertNull(db.books.insert(db.books.list().first(), false))
        val locator = Locator("/OEBPS/c2.xhtml", "application/xhtml+xml", locations = Locator.Locations(progression = 0.5))
        db.books.saveProgression(locator, bookId)
        // The saved locator reads back equal to the one saved, progression 0.5 included.
        assertEquals(locator, db.books.currentLocator(bookId))
        db.books.delete(bookId)
        // The setUp row was the only one, so a single delete empties the list.
        assertTrue(db.books.list().isEmpty())
    }

    @Test
    fun readerOpensAtSavedPlaceAndSavesProgression() {
        val activity = open(Locator("/OEBPS/c2.xhtml", "application/xhtml+xml"))
        // c2 opens on item 1 here, and c1 is saved after a move to item 0 below, so the pager
        // keeps the reading order with c1 first.
        assertEquals(1, activity.resourcePager.currentItem)
        activity.resourcePager.currentItem = 0
        // This runs what the page change queued on the main looper, and the saved locator is read
        // only after that.
        ShadowLooper.idleMainLooper()
        assertEquals("/OEBPS/c1.xhtml", BooksDatabase(context).books.currentLocator(bookId)?.href)
    }

    @Test
    fun settingsUpdateLabelsPageAndAreKept() {
        var activity = open()
        ShadowLooper.idleMainLooper()
        assertEquals("1.0倍", activity.findViewById<TextView>(R.id.tv_font_size).text)
        // One press of plus raises the size by one step, from 1.0 to 1.25. That value reaches the
        // page as --USER__fontSize 125.0%, and the label shows 1.25倍 after the reader is reopened.
        activity.findViewById<View>(R.id.tv_font_plus).performClick()
        val page = ((activity.resourcePager.adapter as R2PagerAdapter).currentFragment as R2EpubPageFragment).webView!!
        assertTrue(shadowOf(page).lastEvaluatedJavascript.contains("\"--USER__fontSize\", \"125.0%\""))
        // Spacing 150 and font style 3 are also chosen, so the reopened reader can be checked for
        // three kept settings and not only the size.
        activity.findViewById<View>(R.id.img_space_150).performClick()
        activity.findViewById<View>(R.id.tv_font_style_3).performClick()
        // The size is written to styles/UserProperties.json under filesDir before the reader is
        // reopened.
        assertTrue(File(context.filesDir, "styles/UserProperties.json").readText().contains("125.0%"))
        // This is a second activity for the same book. Its label and selected views show that the
        // settings outlived the first activity.
        activity = open()
        assertEquals("1.25倍", activity.findViewById<TextView>(R.id.tv_font_size).text)
        assertTrue(activity.findViewById<View>(R.id.img_space_150).isSelected)
        assertTrue(activity.findViewById<View>(R.id.tv_font_style_3).isSelected)
    }

    @Test
    fun bookmarkTwiceSaysItExists() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_bookmark).performClick()
        // Both presses happen on the same page, so the second bookmark matches the first one.
        activity.findViewById<View>(R.id.tv_bookmark).performClick()
        assertEquals("书签已存在。", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun catalogListsEntriesAndGoesThere() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_catalog).performClick()
        // The catalog opens as a PopupWindow, which the shadow application returns as the latest
        // one shown.
        val popup = shadowOf(context).latestPopupWindow
        assertEquals("共3章", popup.contentView.findViewById<TextView>(R.id.tv_catalog_size).text)
        val list = popup.contentView.findViewById<ListView>(R.id.lv_catalog)
        // Row 2 moves the pager to item 1, the same item that the c2 locator opened at in the
        // progression test.
        list.performItemClick(null, 2, 2L)
        assertEquals(1, activity.resourcePager.currentItem)
    }

    @Test
    fun searchRunsInThePageAndMarksTheChosenResult() {
        val activity = open()
        ShadowLooper.idleMainLooper()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar_epub).menu
        val searchView = menu.findItem(R.id.menu_epub_search).actionView as SearchView
        // Passing true submits the query, as a press of the search key would.
        searchView.setQuery("二", true)
        ShadowLooper.idleMainLooper()
        // The page is looked up again for each check, since the pager moves to another item
        // between the two checks.
        fun page() = ((activity.resourcePager.adapter as R2PagerAdapter).currentFragment as R2EpubPageFragment).webView!!
        // The search call gets the term and a resource URL made of open's base URL plus the href.
        assertTrue(shadowOf(page()).lastEvaluatedJavascript.startsWith("search('二', 'http://127.0.0.1:1/book.epub/OEBPS/c2.xhtml'"))

        // The term and one result are set by hand, so the click below has a known entry: fragment
        // i=0 in c2.
        activity.searchStorage.edit().putString("term", "二").commit()
        activity.searchResult.add(Locator("/OEBPS/c2.xhtml", "application/xhtml+xml", locations = Locator.Locations(fragments = listOf("i=0"))))
        // The adapter has to be told about the added result before the list can click it.
        activity.searchResultAdapter.notifyDataSetChanged()
        activity.findViewById<ListView>(R.id.lv_search_result).performItemClick(null, 0, 0L)
        // This advances the main looper's clock by 1300 ms, so tasks delayed by up to that much
        // run, including the one that marks the chosen result.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS)
        assertEquals(1, activity.resourcePager.currentItem)
        // markSearch gets the term, null and the bare href, not the full URL that search got.
        assertTrue(shadowOf(page()).lastEvaluatedJavascript.startsWith("markSearch('二', null, '/OEBPS/c2.xhtml'"))
    }

    @Test
    fun selectionItemAsksThePageForTheSelection() {
        val activity = open()
        ShadowLooper.idleMainLooper()
        // This callback adds no menu items, so the 标记 item checked below is added by the activity
        // when the mode starts.
        val mode = activity.window.decorView.startActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
            override fun onDestroyActionMode(mode: ActionMode) {}
        })!!
        assertEquals("标记", mode.menu.getItem(0).title)
        // Running the item makes the page evaluate a script that reads window.getSelection().
        mode.menu.performIdentifierAction(mode.menu.getItem(0).itemId, 0)
        val page = ((activity.resourcePager.adapter as R2PagerAdapter).currentFragment as R2EpubPageFragment).webView!!
        assertTrue(shadowOf(page).lastEvaluatedJavascript.contains("window.getSelection()"))
    }
}
