/*
 * Exercises the shelf tab: the add tile on an empty shelf, imports listed newest first, search,
 * the long-press manager's selection and delete, cancelling a pending import when the activity is
 * destroyed, and cover reset in recycled adapter rows. `setUp` resets app state, stores the
 * agreement flag, builds the activity and selects the shelf. Each `idle` advances the looper 100
 * ms, and `waitFor` polls around it for work done on worker threads. Imports go through the
 * shelf's event handler, and results are read both from tiles and from the shelf table.
 */
package com.vellazo.ui.fragment.shelf

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vellazo.R
import com.vellazo.resetAppState
import com.vellazo.TestBooks
import com.vellazo.app.event.BookEvent
import com.vellazo.app.util.CacheUtil
import com.vellazo.data.model.GreenDaoManager
import com.vellazo.data.model.bean.HistoryBook
import com.vellazo.data.model.bean.ShelfBook
import com.vellazo.ui.adapter.HistoryAdapter
import com.vellazo.ui.adapter.ShelfAdapter
import com.vellazo.ui.adapter.ShelfControllerAdapter
import com.vellazo.ui.activity.MainActivity
import com.vellazo.ui.fragment.MainFragment
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.testapp.db.Book
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShelfFragmentTest {
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
    private val main get() = controller.get()

    @Before
    fun setUp() {
        resetAppState()
        CacheUtil.setAgreeRule(true)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.findViewById<BottomNavigationView>(R.id.mainBottom).selectedItemId = R.id.menu_shelf
        idle()
    }

    @After
    fun tearDown() { if (::controller.isInitialized && !main.isDestroyed) controller.pause().stop().destroy(); idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun waitFor(check: () -> Boolean) {
        repeat(50) { idle(); if (check()) return; Thread.sleep(100) }
        throw AssertionError("timed out")
    }

    private fun host() = main.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager
    private fun shelf(): Fragment = host().fragments.filterIsInstance<MainFragment>().single().childFragmentManager.findFragmentByTag("f1")!!
    /**
     * Keeps only children that contain an item-name view, which on an empty shelf includes the add
     * tile.
     */
    private fun tiles(page: Fragment, id: Int = R.id.recyclerView): List<View> = page.requireView().findViewById<RecyclerView>(id)
        .let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id.item_name) != null } }
    private fun titles(page: Fragment, id: Int = R.id.recyclerView) = tiles(page, id).map { it.findViewById<TextView>(R.id.item_name).text.toString() }
    // A row whose book is gone (a delete in progress on its worker thread) reads as null.
    private fun shelfRows() = GreenDaoManager.getInstance().findAllShelf(MainActivity.database).map { it.book?.title }

    /** Imports through the shelf's BookEvent handler, as the scan and Wi-Fi screens do. */
    private fun import(vararg titles: String) {
        // Writes one epub per title, then sends them all in a single event. The wait needs both
        // the row count and the first tiles in reverse order; for example, ("旧书", "新书") must list
        // 新书 then 旧书.
        val uris = titles.map { Uri.fromFile(TestBooks.epub(File(main.cacheDir, "in/$it.epub"), it)) }
        (shelf() as ShelfFragment).onGetMessage(BookEvent.getInstance(uris))
        waitFor { shelfRows().size == titles.size && titles(shelf()).take(titles.size) == titles.reversed() }
    }

    /** An empty shelf shows the add tile that opens the import dialog; imported books list newest first. */
    @Test
    fun emptyShelfOffersImportThenListsNewestFirst() {
        // An empty shelf shows exactly one tile, the add tile.
        waitFor { tiles(shelf()).size == 1 }
        val add = tiles(shelf()).single()
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.item_add).visibility)
        add.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        assertEquals("导入图书", dialog.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_title).text)
        assertEquals("本地导入", dialog.findViewById<TextView>(R.id.tv_location).text)
        dialog.dismiss()

        import("旧书", "新书")
        // The shelf table also returns rows newest first.
        assertEquals(listOf("新书", "旧书"), shelfRows())
    }

    /** A submitted query lists matching titles; clearing it reloads the whole shelf. */
    @Test
    fun searchByNameThenClearReloads() {
        import("三体", "球状闪电")
        val search = shelf().requireView().findViewById<SearchView>(R.id.tv_search)
        // Submitting filters the list; clearing with submit false must still reload every book,
        // newest first.
        search.setQuery("三体", true)
        waitFor { titles(shelf()) == listOf("三体") }
        search.setQuery("", false)
        waitFor { titles(shelf()) == listOf("球状闪电", "三体") }
    }

    /** Long press opens the controller; select one / all / none, then delete one after confirming. */
    @Test
    fun manageShelfSelectsAndDeletesEverywhere() {
        import("甲", "乙", "丙")
        // Tiles are newest first (丙, 乙, 甲), so index 2 is 甲.
        tiles(shelf())[2].performClick() // read 甲 so that it has a history row
        waitFor { GreenDaoManager.getInstance().findAllHistoryBook(MainActivity.database).size == 1 }
        // A long press opens the manager screen as the primary navigation fragment.
        tiles(shelf())[0].performLongClick()
        idle()
        val page = host().primaryNavigationFragment as ShelfControllerFragment
        waitFor { titles(page, R.id.recycler_view) == listOf("丙", "乙", "甲") }
        val toolbar = page.requireView().findViewById<Toolbar>(R.id.toolbar)
        // Select all toggles: from a partial selection it selects all three, and a second call
        // clears the selection, with the menu label following.
        fun selectAll() { toolbar.menu.performIdentifierAction(R.id.selectAll, 0); idle() }

        // Index 1 is 乙, giving a count of 1.
        tiles(page, R.id.recycler_view)[1].performClick(); idle()
        assertEquals("已选（1)", toolbar.title)
        assertEquals("全选", toolbar.menu.findItem(R.id.selectAll).title)
        selectAll()
        assertEquals("已选（3)", toolbar.title)
        assertEquals("取消", toolbar.menu.findItem(R.id.selectAll).title)
        selectAll()
        assertEquals("已选（0)", toolbar.title)
        assertEquals("全选", toolbar.menu.findItem(R.id.selectAll).title)

        // Selects 甲, the only book with a history row, for deletion.
        tiles(page, R.id.recycler_view)[2].performClick(); idle()
        page.requireView().findViewById<View>(R.id.layout_delete).performClick()
        val confirm = ShadowDialog.getLatestDialog() as MaterialDialog
        // Nothing is removed until the dialog is confirmed.
        assertEquals(listOf("丙", "乙", "甲"), shelfRows())
        confirm.getActionButton(WhichButton.POSITIVE).performClick()
        waitFor { shelfRows() == listOf("丙", "乙") }
        // The delete reaches every store: the reader's books table and 甲's history row, not only
        // the shelf.
        assertEquals(setOf("丙", "乙"), MainActivity.database.books.list().map { it.title }.toSet())
        assertTrue(GreenDaoManager.getInstance().findAllHistoryBook(MainActivity.database).isEmpty())
        // After deleting, the app returns to the main screen with the remaining books.
        waitFor { host().primaryNavigationFragment is MainFragment && titles(shelf()) == listOf("丙", "乙") }
    }

    /** An import still pending when the app closes is cancelled with the shelf, not run on a detached page. */
    @Test
    fun importPendingWhenTheAppClosesIsCancelled() {
        val page = shelf() as ShelfFragment
        page.onGetMessage(BookEvent.getInstance(listOf(Uri.fromFile(TestBooks.epub(File(main.cacheDir, "in/晚书.epub"), "晚书")))))
        // The activity is destroyed before any idle, so the import is still pending when its page
        // goes away.
        controller.pause().stop().destroy()
        // On a device an exception a coroutine leaves uncaught kills the app.
        var crash: Throwable? = null
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Records any exception that would escape to the thread in place of the previous handler,
        // which `finally` restores.
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crash = e }
        try { repeat(5) { idle() } } finally { Thread.currentThread().uncaughtExceptionHandler = handler }
        assertEquals(null, crash)
        // The cancelled import must have written no shelf row.
        assertTrue(shelfRows().isEmpty())
    }

    /** A coverless book bound to a tile that showed a cover no longer shows that cover: shelf, manage and history lists. */
    @Test
    fun recycledTileDropsThePreviousCover() {
        // A 4×4 PNG encoded to bytes serves as a real cover.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Both versions share href, title and identifier, so only the cover differs between binds.
        fun book(cover: ByteArray?) = Book(href = "/b.epub", title = "书", identifier = "b", cover = cover, ext = ".epub")
        fun shelfBook(cover: ByteArray?) = ShelfBook().apply { book = book(cover) }
        fun historyBook(cover: ByteArray?) = HistoryBook().apply { book = book(cover) }
        // Binds one holder, notes its cover drawable, replaces the item with a coverless copy and
        // rebinds the same holder. The drawable must then be a different object, not the old
        // cover.
        fun <T> dropsCover(adapter: BaseQuickAdapter<T, BaseViewHolder>, position: Int, coverless: T) {
            val list = RecyclerView(main).apply { layoutManager = LinearLayoutManager(main); this.adapter = adapter }
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position); idle()
            val cover = holder.getView<ImageView>(R.id.item_cover).drawable
            adapter.data[position] = coverless
            adapter.bindViewHolder(holder, position); idle()
            assertNotSame(cover, holder.getView<ImageView>(R.id.item_cover).drawable)
        }
        dropsCover(ShelfAdapter(mutableListOf(shelfBook(png))), 0, shelfBook(null))
        dropsCover(ShelfControllerAdapter(mutableListOf(shelfBook(png))), 0, shelfBook(null))
        dropsCover(HistoryAdapter(mutableListOf(historyBook(png))), 0, historyBook(null))
        // Repeats the check at position 1 of a two-item history list, not only at the first
        // position.
        dropsCover(HistoryAdapter(mutableListOf(historyBook(png), historyBook(png))), 1, historyBook(null))
    }
}
