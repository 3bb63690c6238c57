/*
 * Fills in the feedback and book-request forms in a live MainActivity, then checks the toast after
 * each submit and the screen that navigation ends on. open navigates and returns the view of the
 * page now shown in the nav host. first finds a page's first Button or EditText by walking the
 * view tree. toast reads the latest toast's text however that toast was built. The feedback test
 * also checks the submission the backend recorded.
 */
package com.vellazo.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.vellazo.R
import com.vellazo.TestBackend
import com.vellazo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountFormsTest {

    /**
     * Reading server in the initialiser makes the backend listen before the activity is built.
     */
    private val server = TestBackend.server
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val nav = Navigation.findNavController(main, R.id.host_fragment)

    private fun open(action: Int): View {
        nav.navigate(action)
        shadowOf(Looper.getMainLooper()).idle()
        // The nav host's primary navigation fragment is the page that was just navigated to.
        val host = main.supportFragmentManager.findFragmentById(R.id.host_fragment)!!
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    private fun <T : View> View.first(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).first(type) } }

    private fun toast(): String? = ShadowToast.getLatestToast()?.let { toast ->
        ShadowToast.getTextOfLatestToast() ?: (toast.view as? TextView)?.text?.toString()
            ?: toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    private fun click(button: Button) {
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Empty content, then empty contact, are refused; a full form reaches feedback/submit and goes back. */
    @Test
    fun feedbackChecksContentAndContactThenSubmits() {
        val page = open(R.id.action_to_feedbackFragment)
        val submit = page.first(Button::class.java)!!
        click(submit)
        assertEquals("内容不能为空", toast())
        page.findViewById<EditText>(R.id.et_content).setText("排版有问题")
        click(submit)
        assertEquals("联系方式不能为空", toast())
        page.findViewById<EditText>(R.id.et_contact).setText("qq:10001")
        // Counting before the submit keeps the check independent of feedback that earlier tests
        // left on the shared server.
        val before = server.feedbacks.size
        click(submit)
        // Polls up to 50 times, 100 ms apart, because the return to mainfragment only happens
        // after the backend has replied.
        for (i in 0 until 50) {
            if (nav.currentDestination?.id == R.id.mainfragment) break
            Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(before + 1, server.feedbacks.size)
        assertEquals("排版有问题", server.feedbacks.last().content)
        assertEquals(R.id.mainfragment, nav.currentDestination?.id)
    }

    /** A blank book name is refused; a named request thanks the user and goes back. */
    @Test
    fun requestBookNeedsANameThenThanks() {
        val page = open(R.id.action_to_requestBookFragment)
        val submit = page.first(Button::class.java)!!
        click(submit)
        assertEquals("书名不能为空", toast())
        assertEquals(R.id.requestBookFragment, nav.currentDestination?.id)
        page.first(EditText::class.java)!!.setText("三体")
        click(submit)
        assertEquals("提交成功，我们会尽快上架", toast())
        assertEquals(R.id.mainfragment, nav.currentDestination?.id)
    }
}
