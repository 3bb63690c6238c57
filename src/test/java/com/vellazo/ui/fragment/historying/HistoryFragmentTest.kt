/*
 * Tests the reading-history tab. read imports books on the shelf tab, opens them one by one to
 * create history rows, then launches the app again. Each launch adds an ActivityController, main
 * always points at the newest one, and tearDown shuts them all down. page finds a tab's fragment
 * by its tag inside MainFragment. tiles collects the list rows that show a title, and waitFor
 * retries until the screen and the database agree.
 */
package com.vellazo.ui.fragment.historying

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vellazo.R
import com.vellazo.resetAppState
import com.vellazo.TestBooks
import com.vellazo.app.event.BookEvent
import com.vellazo.app.util.CacheUtil
import com.vellazo.data.model.GreenDaoManager
import com.vellazo.ui.activity.MainActivity
import com.vellazo.ui.fragment.MainFragment
import com.vellazo.ui.fragment.shelf.ShelfFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.testapp.epub.EpubActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {
    /**
     * Kept as a list so the activities from earlier launches are torn down too.
     */
    private val controllers = mutableListOf<ActivityController<MainActivity>>()
    private val main get() = controllers.last().get()

    @Before
    fun setUp() {
        resetAppState()
        CacheUtil.setAgreeRule(true)
    }

    @After
    fun tearDown() = controllers.forEach { it.pause().stop().destroy(); idle() }

    /**
     * idleFor moves the main looper's clock ahead 100 ms, so posts delayed within that window also
     * run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun waitFor(check: () -> Boolean) {
        // Makes 50 tries with a real 100 ms sleep between them, about 5 s, for work that finishes
        // on other threads.
        repeat(50) { idle(); if (check()) return; Thread.sleep(100) }
        throw AssertionError("timed out")
    }

    /** Starts the app (it opens on the reading-history tab). */
    private fun launch() { controllers += Robolectric.buildActivity(MainActivity::class.java).setup(); idle() }
    /**
     * single() fails if there isn't exactly one MainFragment in the nav host, and !! fails while
     * the tag isn't attached yet.
     */
    private fun page(tag: String): Fragment = main.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager
        .fragments.filterIsInstance<MainFragment>().single().childFragmentManager.findFragmentByTag(tag)!!
    private fun tiles(page: Fragment): List<View> = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        .let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id.item_name) != null } }
    private fun titles(page: Fragment) = tiles(page).map { it.findViewById<TextView>(R.id.item_name).text.toString() }
    /**
     * Recursive: true if a shown TextView with exactly this text sits anywhere under v.
     */
    private fun shows(v: View, text: String): Boolean = v.isShown && ((v as? TextView)?.text?.toString() == text ||
        (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).any { shows(g.getChildAt(it), text) } } == true)
    private fun historyRows() = GreenDaoManager.getInstance().findAllHistoryBook(MainActivity.database).map { it.book.title }

    /** Imports the books on the shelf tab and reads them in this order, then restarts the app. */
    private fun read(vararg titles: String) {
        launch()
        main.findViewById<BottomNavigationView>(R.id.mainBottom).selectedItemId = R.id.menu_shelf
        idle()
        val uris = titles.map { Uri.fromFile(TestBooks.epub(File(main.cacheDir, "in/$it.epub"), it)) }
        (page("f1") as ShelfFragment).onGetMessage(BookEvent.getInstance(uris))
        // The shelf lists the newest import first, so the first titles.size tiles must be the
        // input reversed; for example, 一,二,三 shows as 三,二,一.
        waitFor { titles(page("f1")).take(titles.size) == titles.reversed() }
        for ((i, title) in titles.withIndex()) {
            // Index size-1-i picks title i in that reversed list, so the books are opened in the
            // order given.
            tiles(page("f1"))[titles.size - 1 - i].performClick()
            waitFor { historyRows().firstOrNull() == title }
            Thread.sleep(20)
        }
        // After this launch, main refers to the new activity.
        launch()
    }

    /** History lists newest first with the latest as the header card; opening one reads it and moves it to the top. */
    @Test
    fun historyNewestFirstAndOpeningMovesToTop() {
        read("一", "二", "三")
        waitFor { titles(page("f0")) == listOf("三", "二", "一") }
        val header = tiles(page("f0"))[0]
        assertEquals("张三", header.findViewById<TextView>(R.id.item_author).text)

        // Tile 2 holds 一, the oldest; opening it must move it to the front, both on screen and in
        // the database.
        tiles(page("f0"))[2].performClick()
        waitFor { titles(page("f0")) == listOf("一", "三", "二") }
        assertEquals(listOf("一", "三", "二"), historyRows())
        var started = shadowOf(main).nextStartedActivity
        // started keeps being refreshed from nextStartedActivity until an intent arrives, since
        // the reader may only start after a later idle.
        waitFor { started != null || shadowOf(main).nextStartedActivity.also { started = it } != null }
        assertEquals(EpubActivity::class.java.name, started!!.component!!.className)
    }

    /** The clear item is hidden while history is empty; confirming it clears all history. */
    @Test
    fun clearHistoryAfterConfirming() {
        launch()
        val toolbar = { page("f0").requireView().findViewById<Toolbar>(R.id.toolbar) }
        // Waits until the toolbar menu is inflated before checking that the clear item starts
        // hidden.
        waitFor { toolbar().menu.findItem(R.id.menu_reading_clearn) != null }
        assertFalse(toolbar().menu.findItem(R.id.menu_reading_clearn).isVisible)

        read("一", "二")
        waitFor { titles(page("f0")) == listOf("二", "一") }
        assertTrue(toolbar().menu.findItem(R.id.menu_reading_clearn).isVisible)
        toolbar().menu.performIdentifierAction(R.id.menu_reading_clearn, 0)
        idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("清理", dialog.getActionButton(WhichButton.POSITIVE).text.toString())
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The database and the empty-state text must both show the clear before the menu item is
        // checked again.
        waitFor { historyRows().isEmpty() && shows(page("f0").requireView(), "暂无阅读记录") }
        assertFalse(toolbar().menu.findItem(R.id.menu_reading_clearn).isVisible)
    }
}
