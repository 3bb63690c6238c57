package com.vellazo.ui.fragment.shelf

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.testapp.epub.EpubActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OpenBookTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    @Before
    fun setUp() {
        TestBackend.server
        GreenDaoManager::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
        CacheUtil.setAgreeRule(true)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.findViewById<BottomNavigationView>(R.id.mainBottom).selectedItemId = R.id.menu_shelf
        idle()
    }

    @After
    fun tearDown() { controller.pause().stop().destroy(); idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    private fun waitFor(check: () -> Boolean) {
        repeat(50) { idle(); if (check()) return; Thread.sleep(100) }
        throw AssertionError("timed out")
    }

    private fun page(tag: String): Fragment = main.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager
        .fragments.filterIsInstance<MainFragment>().single().childFragmentManager.findFragmentByTag(tag)!!
    private fun tiles(tag: String): List<View> = page(tag).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        .let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id.item_name) != null } }
    private fun titles(tag: String) = tiles(tag).map { it.findViewById<TextView>(R.id.item_name).text.toString() }
    private fun shelfRows() = GreenDaoManager.getInstance().findAllShelf(MainActivity.database)
    private fun historyRows() = GreenDaoManager.getInstance().findAllHistoryBook(MainActivity.database).map { it.book.title }

    /** Shelves a book through the shelf's import handler; returns its tile. */
    private fun shelve(title: String): View {
        val uri = Uri.fromFile(TestBooks.epub(File(main.cacheDir, "in/$title.epub"), title))
        (page("f1") as ShelfFragment).onGetMessage(BookEvent.getInstance(listOf(uri)))
        waitFor { titles("f1").firstOrNull() == title }
        return tiles("f1").first()
    }

    /** J7: tapping a shelf book serves it, opens EpubActivity on the served chapter, and records it in the history tab. */
    @Test
    fun j7_tapShelfBookOpensReaderAndRecordsHistory() {
        shelve("山中之书").performClick()
        var started = shadowOf(main).nextStartedActivity
        waitFor { started != null || shadowOf(main).nextStartedActivity.also { started = it } != null }
        assertEquals(EpubActivity::class.java.name, started!!.component!!.className)

        val reader = Robolectric.buildActivity(EpubActivity::class.java, started).setup().get()
        idle()
        val chapter = started!!.getStringExtra("baseUrl") + "/OEBPS/c1.xhtml"
        assertTrue(chapter.startsWith("http://127.0.0.1:${MainActivity.localPort}/"))
        val web = ((reader.resourcePager.adapter as R2PagerAdapter).currentFragment as R2EpubPageFragment).webView!!
        assertEquals(chapter, shadowOf(web).lastLoadedUrl)
        assertTrue(URL(chapter).readText().contains("从前有座山，山里有座庙。"))

        assertEquals(listOf("山中之书"), historyRows())
        waitFor { titles("f0") == listOf("山中之书") } // MainEvent(0, false) reloaded the history tab
    }

    /** A shelf book whose file is gone fails to open with a toast; when the history can't record it, the app offers removal. */
    @Test
    fun j7_brokenBookFailsCleanlyAndUnrecordableOneIsOfferedForRemoval() {
        val tile = shelve("消失之书")
        File(shelfRows().single().book.href).delete()
        tile.performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("错误：图书打开异常，") == true }
        assertNull(shadowOf(main).nextStartedActivity)

        // No user action makes greenDAO's INSERT change no row: a RAISE(IGNORE) trigger stands in for that failure.
        SQLiteDatabase.openDatabase(main.getDatabasePath("vellazo.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("DELETE FROM HISTORY_BOOK")
            it.execSQL("CREATE TRIGGER no_history BEFORE INSERT ON HISTORY_BOOK BEGIN SELECT RAISE(IGNORE); END")
        }
        tile.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("文件异常，是否移除书架？", dialog.findViewById<TextView>(R.id.md_text_message).text.toString())
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        waitFor { shelfRows().isEmpty() && titles("f1").isEmpty() }
    }
}
