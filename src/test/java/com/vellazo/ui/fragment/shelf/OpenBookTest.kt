/*
 * Covers opening books from the shelf. `shelve` imports an epub through ShelfFragment's event
 * handler and returns its tile. A tap must start EpubActivity, whose page loads the chapter from
 * the app's local HTTP port, and must add a history row. The broken-book test first deletes the
 * file, then blocks history inserts with a trigger, to reach the toast and the removal dialog. The
 * DAO singleton is cleared before `setUp` and after `tearDown`, so each test works with the
 * database files of its own run.
 */
package com.vellazo.ui.fragment.shelf

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton.POSITIVE
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vellazo.R
import com.vellazo.TestBackend
import com.vellazo.TestBooks
import com.vellazo.app.event.BookEvent
import com.vellazo.app.util.CacheUtil
import com.vellazo.data.model.GreenDaoManager
import com.vellazo.ui.activity.MainActivity
import com.vellazo.ui.fragment.MainFragment
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.navigator.pager.*
import org.readium.r2.testapp.epub.EpubActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class OpenBookTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    /** GreenDaoManager's session outlives a test's files. */
    private fun resetDao() = GreenDaoManager::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }

    @Before
    fun setUp() {
        // Accessed only so the backend object is initialised before the activity launches.
        TestBackend.server
        resetDao()
        CacheUtil.setAgreeRule(true)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        tab(R.id.menu_shelf)
        idle()
    }

    @After
    fun tearDown() { controller.pause().stop().destroy(); idle(); resetDao() }

    private fun tab(id: Int) { main.findViewById<BottomNavigationView>(R.id.mainBottom).selectedItemId = id }
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    private fun waitFor(check: () -> Boolean) {
        repeat(50) { idle(); if (check()) return; Thread.sleep(100) }
        throw AssertionError("timed out")
    }

    // Pages are pager tags inside the only MainFragment: "f0" is the reading history and "f1" the
    // shelf.
    private fun page(tag: String): Fragment = main.supportFragmentManager.findFragmentById(R.id.host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<MainFragment>().single().childFragmentManager.findFragmentByTag(tag)!!
    private fun tiles(tag: String) = page(tag).requireView().findViewById<RecyclerView>(R.id.recyclerView).children.toList()
    private fun titles(tag: String) = tiles(tag).mapNotNull { it.findViewById<TextView>(R.id.item_name)?.text?.toString() }
    // Reads the text of the latest toast's view, whether the view is itself a TextView or holds
    // the standard message view.
    private fun toast() = ShadowToast.getLatestToast()?.view?.let { it as? TextView ?: it.findViewById(android.R.id.message) }?.text?.toString()
    private fun shelfRows() = GreenDaoManager.getInstance().findAllShelf(MainActivity.database)

    /** Imports a book as the scan and Wi-Fi screens do; returns its shelf tile. */
    private fun shelve(title: String): View {
        val uri = Uri.fromFile(TestBooks.epub(File(main.cacheDir, "in/$title.epub"), title))
        (page("f1") as ShelfFragment).onGetMessage(BookEvent.getInstance(listOf(uri)))
        // The newest book is listed first, so the import is done once the first tile has this
        // title.
        waitFor { titles("f1").firstOrNull() == title }
        return tiles("f1").first()
    }

    /** A tapped shelf book is served, opens in EpubActivity on the served chapter, and enters the history tab. */
    @Test
    fun tapShelfBookOpensReaderAndRecordsHistory() {
        shelve("山中之书").performClick()
        var started: Intent? = null
        // `nextStartedActivity` removes the intent it returns, so it is kept in `started` for the
        // assertions and the reader launch.
        waitFor { shadowOf(main).nextStartedActivity?.also { started = it } != null }
        assertEquals(EpubActivity::class.java.name, started!!.component!!.className)

        // The reader is built from the captured intent, because a started intent alone does not
        // create the activity here.
        val reader = Robolectric.buildActivity(EpubActivity::class.java, started).setup().get()
        val chapter = "http://127.0.0.1:${MainActivity.localPort}/${File(shelfRows().single().book.href).name}/OEBPS/c1.xhtml"
        val web = ((reader.resourcePager.adapter as R2PagerAdapter).currentFragment as R2EpubPageFragment).webView!!
        assertEquals(chapter, shadowOf(web).lastLoadedUrl)
        // Fetches the chapter over HTTP to prove the local server serves the book's text, not only
        // that the URL was requested.
        assertTrue(URL(chapter).readText().contains("从前有座山，山里有座庙。"))

        assertEquals("山中之书", GreenDaoManager.getInstance().findAllHistoryBook(MainActivity.database).single().book.title)
        tab(R.id.menu_reading)
        waitFor { titles("f0") == listOf("山中之书") } // loaded once at launch: MainEvent(0, false) reloaded it
    }

    /** A book whose file is gone fails with a toast; one the history can't record is offered for removal. */
    @Test
    fun brokenBookFailsCleanlyAndUnrecordableOneIsOfferedForRemoval() {
        val tile = shelve("消失之书")
        // Deletes the file the shelf row points to, so the next tap hits a missing book.
        File(shelfRows().single().book.href).delete()
        tile.performClick()
        waitFor { toast()?.startsWith("错误：图书打开异常，") == true }
        // A failed open must start no activity.
        assertNull(shadowOf(main).nextStartedActivity)

        // No user action makes greenDAO's INSERT add no row; a RAISE(IGNORE) trigger stands in.
        SQLiteDatabase.openDatabase(main.getDatabasePath("vellazo.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            // Clears history so the next open would have to insert a new row, which the trigger
            // then silently drops.
            it.execSQL("DELETE FROM HISTORY_BOOK")
            it.execSQL("CREATE TRIGGER no_history BEFORE INSERT ON HISTORY_BOOK BEGIN SELECT RAISE(IGNORE); END")
        }
        // Opening now succeeds but leaves no history row, and the app offers to remove the book.
        tile.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("文件异常，是否移除书架？", dialog.findViewById<TextView>(R.id.md_text_message).text.toString())
        dialog.getActionButton(POSITIVE).performClick()
        // After removal the shelf table is empty and the empty-shelf view is shown.
        waitFor { shelfRows().isEmpty() && page("f1").requireView().findViewById<View>(R.id.tv_to_shelf)?.isShown == true }
    }
}
