/*
 * Drives the crash path under Robolectric. The crash library's init provider installs its
 * uncaught-exception handler, and the test feeds that handler an exception. It then checks that
 * ErrorActivity is started and that the restart button launches WelcomeActivity. Each exit attempt
 * is turned into a SecurityException carrying the status, so the test can assert on it, and the
 * replaced default handler is put back after each test.
 */
package com.vellazo.ui.activity

import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.vellazo.R
import com.vellazo.TestBackend
import com.vellazo.app.util.CacheUtil
import cat.ereza.customactivityoncrash.provider.CaocInitProvider
import java.security.Permission
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ErrorActivityTest {
    /**
     * Captured when the test instance is built, before the crash provider replaces the default
     * handler.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    /** The crash handler installed here would end the test JVM on a later uncaught exception. */
    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(previousHandler)

    /** CustomActivityOnCrash ends both the crash and the restart with System.exit; this turns that exit into an exception. */
    private fun <T> withoutExit(block: () -> T): T {
        System.setSecurityManager(object : SecurityManager() {
            // An empty override lets every other permission through, so the manager only
            // intercepts exit.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            return block()
        } finally {
            // Removed in finally, so a block that fails does not leave exits blocked for later
            // tests.
            System.setSecurityManager(null)
        }
    }

    /** An uncaught exception opens ErrorActivity; its restart button starts WelcomeActivity again. */
    @Test
    fun crashShowsErrorScreenAndRestartsAtWelcome() {
        // The platform creates the library's init provider (from the manifest) before any activity.
        Robolectric.setupContentProvider(CaocInitProvider::class.java, "com.vellazo.customactivityoncrashinitprovider")
        // Reading server makes sure the backend is listening before MainActivity starts.
        TestBackend.server
        CacheUtil.setAgreeRule(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val crashed = withoutExit {
            // runCatching captures the SecurityException thrown at exit, so "exit 10" shows the
            // handler tried to exit with status 10.
            runCatching { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("测试崩溃")) }
        }
        assertEquals("exit 10", crashed.exceptionOrNull()?.message)
        // nextStartedActivity returns the intent the handler started, and that intent is reused
        // below to build ErrorActivity.
        val crash = shadowOf(main.application).nextStartedActivity
        assertEquals(ErrorActivity::class.java.name, crash.component!!.className)
        assertTrue(main.isFinishing)

        val error = Robolectric.buildActivity(ErrorActivity::class.java, crash).setup().get()
        val restart = error.findViewById<Button>(R.id.error_restart)
        // The heading is read as the first child of the restart button's parent layout.
        assertEquals("抱歉，应用出现了错误", ((restart.parent as ViewGroup).getChildAt(0) as TextView).text)
        assertEquals("exit 10", withoutExit { runCatching { restart.performClick() } }.exceptionOrNull()?.message)
        assertTrue(error.isFinishing)
        assertEquals(WelcomeActivity::class.java.name, shadowOf(error).nextStartedActivity.component!!.className)
    }
}
