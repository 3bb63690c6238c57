/*
 * Runs the Wi-Fi upload screen against its embedded Jetty server and posts files to it with
 * OkHttp. Robolectric creates the service and registers its binder for bindService, so
 * WifiActivity can bind to it. waitFor then polls until the server answers and the view model is
 * ready. Upload results are checked through the view-model counters and the shelf rows in
 * GreenDaoManager.
 */
package com.vellazo.ui.activity.wifi

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.vellazo.TestBooks
import com.vellazo.app.ext.initRead
import com.vellazo.data.model.GreenDaoManager
import com.vellazo.ui.activity.MainActivity
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WifiUploadTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val client = OkHttpClient()

    /** GreenDaoManager keeps one session per JVM; each Robolectric test has a new app and files. */
    @Before
    fun freshDatabase() = GreenDaoManager::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }

    /**
     * Makes up to 100 tries 100 ms apart, about 10 s in all, idling the main looper each time so
     * posted callbacks run; throws AssertionError if the check never passes.
     */
    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }

    /**
     * Sends one multipart form part named file and returns only the HTTP status code; use closes
     * the response.
     */
    private fun upload(file: File, type: String) = client.newCall(
        Request.Builder().url("http://127.0.0.1:8080/wifi/upload").post(
            MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody(type.toMediaType())).build()
        ).build()
    ).execute().use { it.code }

    /** The Jetty server serves the upload page; an uploaded EPUB lands on the shelf, a .txt is refused. */
    @Test
    fun uploadedEpubLandsOnShelfAndTxtIsRefused() {
        val service = Robolectric.buildService(IJettyService::class.java).create().get()
        // This registration is what lets WifiActivity's bindService receive the binder of the
        // service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, IJettyService::class.java), service.onBind(Intent()))
        val controller = Robolectric.buildActivity(WifiActivity::class.java).setup()
        val activity = controller.get()
        initRead(activity)
        // Any connection failure counts as not serving, so the same check works for both start-up
        // and shutdown.
        fun serves() = runCatching { client.newCall(Request.Builder().url("http://127.0.0.1:8080/wifi/").build()).execute().use { it.code == 200 } }
            .getOrDefault(false)
        try {
            waitFor { serves() }
            waitFor { activity.mViewModel.uploadType.value == 2 }

            assertEquals(200, upload(TestBooks.epub(File(app.cacheDir, "wifi/无线之书.epub"), "无线之书"), "application/epub+zip"))
            waitFor { GreenDaoManager.getInstance().findAllShelf(MainActivity.database).any { it.book?.title == "无线之书" } }
            assertEquals(1, activity.mViewModel.completedNum.value)

            val txt = File(app.cacheDir, "wifi/note.txt").apply { writeText("文".repeat(12000)) }
            // The status of the .txt upload is not asserted; the refusal shows up through
            // failedNum and through the missing shelf row.
            upload(txt, "text/plain")
            waitFor { activity.mViewModel.failedNum.value == 1 }
            assertTrue(GreenDaoManager.getInstance().findAllShelf(MainActivity.database).none { it.bookName == "note.txt" })

            // Leaving the screen stops the server; coming back starts it again.
            controller.pause().stop()
            waitFor { !serves() }
            controller.start().resume()
            waitFor { serves() }
        } finally {
            // Runs even when an assertion fails, so the server stops before later tests; the sleep
            // gives the shutdown time before the EventBus check.
            controller.pause().stop().destroy()
            Thread.sleep(500)
        }
        // Destroying the activity must also unregister it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(activity))
    }
}
