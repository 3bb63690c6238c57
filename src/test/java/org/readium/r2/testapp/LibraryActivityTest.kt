/*
 * Follows a book opened from another app through the whole chain. A VIEW intent with a file URI
 * goes to DispatcherActivity, which starts LibraryActivity. LibraryActivity imports the file and
 * starts MainActivity, after which the shelf read through GreenDaoManager holds the book. Each hop
 * is driven by building the next activity from the intent that the previous one started.
 */
package org.readium.r2.testapp

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.vellazo.DogeApp
import com.vellazo.TestBooks
import com.vellazo.data.model.GreenDaoManager
import com.vellazo.resetAppState
import com.vellazo.ui.activity.DispatcherActivity
import com.vellazo.ui.activity.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.testapp.library.LibraryActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryActivityTest {

    /** A file opened from another app lands on the shelf and the app is shown. */
    @Test
    fun viewIntentImportsTheBookOntoTheShelf() {
        // The shelf has to start empty, because the check below expects exactly one title.
        resetAppState()
        val app = ApplicationProvider.getApplicationContext<DogeApp>()
        val file = TestBooks.epub(File(app.cacheDir, "shared.epub"))
        val view = Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
        // setup runs create, start and resume. The test only needs the activity that the
        // dispatcher starts from the intent.
        val dispatcher = Robolectric.buildActivity(DispatcherActivity::class.java, view).setup().get()
        val toLibrary = shadowOf(dispatcher).nextStartedActivity
        assertEquals(LibraryActivity::class.java.name, toLibrary.component!!.className)

        val library = Robolectric.buildActivity(LibraryActivity::class.java, toLibrary).setup().get()
        // This drains the queued main-looper work, and the MainActivity start and the shelf are
        // checked only after that.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(library).nextStartedActivity.component!!.className)
        val shelf = GreenDaoManager.getInstance().findAllShelf(MainActivity.database)
        assertEquals(listOf("测试之书"), shelf.map { it.book.title })
    }
}
