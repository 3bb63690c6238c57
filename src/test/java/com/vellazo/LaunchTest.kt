/*
 * Starts WelcomeActivity, waits for it to launch MainActivity and builds MainActivity from that
 * intent. It then checks the cached server parameters, the four-page pager, the rules dialog and
 * its agree button, and saves a screenshot to target/main-screen.png.
 */
package com.vellazo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.vellazo.app.util.CacheUtil
import com.vellazo.ui.activity.MainActivity
import com.vellazo.ui.activity.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Native graphics mode lets view.draw render real pixels into the bitmap for the screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {

    /** This sandbox (native graphics) is its own: its backend gives the port back to the other tests' sandbox. */
    @After
    fun stopBackend() = TestBackend.server.stop()

    /** Welcome → main screen with four tabs, the rules dialog until agreed, the server's parameters cached. */
    @Test
    fun launchShowsMainScreenRulesAndLoadsParams() {
        TestBackend.server
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // WelcomeActivity's 300 ms timer runs on a real Timer thread
        var next = shadowOf(welcome).nextStartedActivity
        // Polls up to 50 times at 100 ms, about five seconds; if nothing started, next stays null
        // and the assertion below throws NullPointerException.
        for (i in 0 until 50) {
            if (next != null) break
            Thread.sleep(100); next = shadowOf(welcome).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        // Building from the captured intent gives MainActivity whatever extras WelcomeActivity put
        // in it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        for (i in 0 until 50) {
            // Idles the main looper each round so the parameters response can be handled and
            // cached.
            if (CacheUtil.getParamsValue("ADVERT") != null) break
            Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("0", CacheUtil.getParamsValue("ADVERT"))
        assertEquals(4, main.findViewById<ViewPager2>(R.id.mainViewpager).adapter!!.itemCount)
        assertTrue(MainActivity.server.isAlive)

        val rules = ShadowDialog.getLatestDialog() as MaterialDialog
        // Agreeing must flip isAgreeRule from false to true.
        assertFalse(CacheUtil.isAgreeRule())
        rules.getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(CacheUtil.isAgreeRule())
        println("Main screen: " + main.window.decorView.allTexts())
        val view = main.window.decorView
        // Sized from the decor view that setup() laid out; writing fails with
        // FileNotFoundException if the target directory does not exist.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Depth-first list of non-blank TextView texts, used only for the printed summary.
     */
    private fun android.view.View.allTexts(): List<String> = when (this) {
        is TextView -> listOf(text.toString()).filter { it.isNotBlank() }
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
        else -> emptyList()
    }
}
