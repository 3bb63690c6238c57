/*
 * Checks the shelf's import scan. It seeds files of different types and sizes in the app's cache,
 * opens the scan from the shelf toolbar, selects and uploads the listed books, then checks the
 * failure toast and the shelf database. `setUp` resets app state, stores the agreement flag,
 * builds the activity, grants storage read permission and selects the shelf tab. Each `idle`
 * advances the main looper clock 100 ms, and `waitFor` polls around it because scanning and
 * importing run off the main thread.
 */
package com.vellazo.ui.fragment.scan

import com.vellazo.resetAppState
import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vellazo.R
import com.vellazo.TestBooks
import com.vellazo.app.util.CacheUtil
import com.vellazo.data.model.GreenDaoManager
import com.vellazo.ui.activity.MainActivity
import com.vellazo.ui.fragment.MainFragment
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
import java.util.Random
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScanFragmentTest {
    /**
     * Kept so `tearDown` can drive the activity through pause, stop and destroy.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
    private val main get() = controller.get()

    @Before
    fun setUp() {
        resetAppState()
        CacheUtil.setAgreeRule(true)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        main.findViewById<BottomNavigationView>(R.id.mainBottom).selectedItemId = R.id.menu_shelf
        idle()
    }

    @After
    fun tearDown() { controller.pause().stop().destroy(); idle() }

    /**
     * `idleFor` also runs tasks delayed up to 100 ms ahead, not just those already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun waitFor(check: () -> Boolean) {
        repeat(50) { idle(); if (check()) return; Thread.sleep(100) }
        throw AssertionError("timed out")
    }

    private fun host() = main.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager
    /**
     * The shelf is pager tag "f1" inside the only MainFragment; `single()` throws if there is not
     * exactly one.
     */
    private fun shelf(): Fragment = host().fragments.filterIsInstance<MainFragment>().single().childFragmentManager.findFragmentByTag("f1")!!
    /**
     * `mapNotNull` skips children without a book-name view.
     */
    private fun names(page: Fragment) = page.requireView().findViewById<RecyclerView>(R.id.recyclerView).let { rv ->
        (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(R.id.tv_book_name)?.text?.toString() }
    }
    /**
     * A toast matches if the shadow records its text, or if its custom view (or that view's
     * standard message TextView) shows it.
     */
    private fun showedToast(text: String) = ShadowToast.showedToast(text) || shadowOf(main.application).shownToasts.any { toast ->
        ((toast.view as? TextView) ?: toast.view?.findViewById(android.R.id.message))?.text?.toString() == text
    }

    /** The scan lists epub/pdf files of 20 KB–50 MB; a tapped file then 全选 imports each good one once and reports the bad one. */
    @Test
    fun scanListsBooksAndImportsThemOntoTheShelf() {
        // Per the test's rule, only epub/pdf files of 20 KB–50 MB are listed. The 8-byte pdf is
        // too small, the 51 MB epub is too large, and the txt (12000 three-byte chars, about 36
        // KB) has the wrong type. The 30 KB random epub is listed but fails to import.
        val dir = File(main.cacheDir, "download/public")
        TestBooks.epub(File(dir, "扫描之书.epub"), "扫描之书")
        TestBooks.pdf(File(dir, "manual.pdf"), "Field Manual")
        // A fixed seed makes the bad file's bytes the same on every run.
        File(dir, "坏书.epub").writeBytes(ByteArray(30 * 1024).also { Random(3).nextBytes(it) })
        File(dir, "小书.pdf").writeText("%PDF-1.4")
        File(dir, "笔记.txt").writeText("文".repeat(12000))
        // `setLength` gives the file its 51 MB size without writing any content.
        RandomAccessFile(File(dir, "大书.epub"), "rw").use { it.setLength(51L * 1024 * 1024) }

        shelf().requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_shelf_import, 0)
        waitFor { host().primaryNavigationFragment is ScanFragment }
        val scan = host().primaryNavigationFragment as ScanFragment
        // Rows show names without extensions; sorting makes the check ignore scan order.
        waitFor { names(scan).sorted() == listOf("manual", "坏书", "扫描之书") }
        val rows = scan.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Taps the "manual" row first, so select all then runs with one row already selected; each
        // good book must still be imported once.
        rows.getChildAt(names(scan).indexOf("manual")).performClick()
        idle()

        scan.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.selectAll, 0)
        idle()
        scan.requireView().findViewById<View>(R.id.tv_upload).performClick()
        // The upload returns to the main screen once it starts.
        waitFor { host().primaryNavigationFragment is MainFragment }
        waitFor { showedToast("坏书.epub添加失败") }
        // Shelf titles come from the books' metadata, which is why the pdf appears as "Field
        // Manual" rather than by its file name.
        assertEquals(listOf("Field Manual", "扫描之书"), GreenDaoManager.getInstance().findAllShelf(MainActivity.database).map { it.book.title }.sorted())
    }
}
