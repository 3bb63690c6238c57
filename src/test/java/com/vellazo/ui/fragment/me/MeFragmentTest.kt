/*
 * Tests the Me tab and the pages it leads to: login entry, logout, account cancellation, about,
 * and clearing the cache. signIn gets a user for an open id through backendUser and pushes it into
 * CacheUtil and appViewModel, so the page sees a logged-in user. backendAccepts later checks
 * whether the backend still honours that user's token. tap clicks the parent of the view with the
 * given text, not the text view itself.
 */
package com.vellazo.ui.fragment.me

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.Navigation
import com.afollestad.materialdialogs.WhichButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.umeng.socialize.UMShareAPI
import com.vellazo.R
import com.vellazo.app.util.CacheUtil
import com.vellazo.appViewModel
import com.vellazo.backendAccepts
import com.vellazo.backendUser
import com.vellazo.idle
import com.vellazo.launchMain
import com.vellazo.lastDialog
import com.vellazo.lastToast
import com.vellazo.press
import com.vellazo.waitFor
import com.vellazo.withText
import java.io.File
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {

    private val main = launchMain()
    private val nav = Navigation.findNavController(main, R.id.host_fragment)
    private val root get() = main.window.decorView

    private fun openMe() {
        main.findViewById<BottomNavigationView>(R.id.mainBottom).selectedItemId = R.id.menu_my
        idle()
    }

    /**
     * Caches the user first, then sets the token and userinfo, and returns the user for later
     * checks.
     */
    private fun signIn(openId: String) = backendUser(openId).also {
        CacheUtil.setUser(it)
        appViewModel.token.value = it.token
        appViewModel.userinfo.value = it
        idle()
    }

    private fun tap(text: String) {
        (root.withText(text)!!.parent as View).performClick()
        idle()
    }

    /** Logged out, the page offers "立即登录" (to the login page) and hides the account items; logged in, it shows the user. */
    @Test
    fun mePageShowsLoginOrTheCachedUser() {
        // Clearing userinfo first makes the page start out logged out.
        appViewModel.userinfo.value = null
        openMe()
        assertEquals("立即登录", main.findViewById<TextView>(R.id.me_name).text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.cv_logout).visibility)
        assertFalse(root.withText("注销账户")!!.isShown)
        main.findViewById<View>(R.id.me_linear).performClick()
        idle()
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        // navigateUp returns to the main page, so openMe can run again for the logged-in half.
        nav.navigateUp()
        idle()

        val user = signIn("me-page")
        openMe()
        assertEquals(user.nickName, main.findViewById<TextView>(R.id.me_name).text.toString())
        assertEquals("ID：${user.userId}", main.findViewById<TextView>(R.id.me_info).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.cv_logout).visibility)
        assertTrue(root.withText("注销账户")!!.isShown)
    }

    /** Logout asks first, then auth/logout; the user and token are cleared here and at the backend, once: a trip away and a new login keep it so. */
    @Test
    fun logoutClearsUserAndToken() {
        openMe()
        val user = signIn("logout")
        main.findViewById<View>(R.id.cv_logout).performClick()
        idle()
        // The logout dialog is confirmed here; nothing is cleared before this press.
        lastDialog().press(WhichButton.POSITIVE)
        waitFor { !CacheUtil.isLogin() }
        assertFalse(CacheUtil.isLogin())
        assertEquals("", appViewModel.token.value)
        assertEquals("立即登录", main.findViewById<TextView>(R.id.me_name).text.toString())
        // The old token must also be rejected by the backend, not only forgotten locally.
        assertFalse(backendAccepts(user.token))

        // Resetting toasts lets the later null checks show that neither the trip to About and back
        // nor the new login raises any toast.
        ShadowToast.reset()
        tap("关于我们")
        nav.navigateUp()
        idle()
        assertFalse(CacheUtil.isLogin())
        assertEquals(null, lastToast())
        main.findViewById<View>(R.id.me_linear).performClick()
        idle()
        main.findViewById<CheckBox>(R.id.cb_login).isChecked = true
        // A fresh open id gives a new login after the logout; authData is cleared again once
        // navigation lands on mainfragment.
        UMShareAPI.authData = mapOf("openid" to "logout-again", "access_token" to "at")
        root.withText("微信登录")!!.performClick()
        waitFor { nav.currentDestination?.id == R.id.mainfragment }
        UMShareAPI.authData = null
        idle()
        assertTrue(CacheUtil.isLogin())
        assertEquals(CacheUtil.getUser()!!.nickName, main.findViewById<TextView>(R.id.me_name).text.toString())
        assertEquals(null, lastToast())
    }

    /** Cancellation (login required) confirms, calls user/cancellation, clears the user and goes back, even after the Me page loaded the user info. */
    @Test
    fun cancellationClearsTheAccount() {
        val user = signIn("cancel")
        openMe()
        // The Me page is the child fragment tagged f3 inside the nav host's primary fragment.
        val me = main.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.findFragmentByTag("f3") as MeFragment
        // Waiting for loginResult to succeed makes the cancellation run after the Me page has
        // loaded the user info.
        waitFor { me.mViewModel.loginResult.value is ResultState.Success }
        tap("注销账户")
        assertEquals(R.id.cancellationFragment, nav.currentDestination?.id)
        // The second lookup passes button = true to reach the page's own 注销账户 control rather than
        // another view with that text.
        root.withText("注销账户", button = true)!!.performClick()
        idle()
        lastDialog().press(WhichButton.POSITIVE)
        waitFor { nav.currentDestination?.id == R.id.mainfragment }
        assertEquals(R.id.mainfragment, nav.currentDestination?.id)
        assertFalse(CacheUtil.isLogin())
        assertEquals("注销成功", lastToast())
        assertFalse(backendAccepts(user.token))
    }

    /** About shows the app version; its privacy link opens the web page with the rule's address. */
    @Test
    fun aboutShowsVersionAndOpensTheRules() {
        openMe()
        tap("关于我们")
        assertEquals(R.id.aboutFragment, nav.currentDestination?.id)
        // The expected version comes from the package manager, so the check follows whatever
        // versionName the build has.
        val version = main.packageManager.getPackageInfo(main.packageName, 0).versionName
        assertEquals(version, main.findViewById<TextView>(R.id.tv_version).text.toString())
        root.withText("隐私政策")!!.performClick()
        idle()
        assertEquals(R.id.webFragment, nav.currentDestination?.id)
        val web = nav.getBackStackEntry(R.id.webFragment).arguments!!
        // The web page gets its address through a WebResponse parcelable stored under webData in
        // the back-stack entry's arguments.
        assertEquals(main.getString(R.string.private_url), web.getParcelable<com.vellazo.data.model.bean.WebResponse>("webData")!!.url)
    }

    /** Clearing the cache empties the cache directory and shows the size again. */
    @Test
    fun clearCacheEmptiesItAndShowsTheSize() {
        // Writes a 2048-byte file inside a subdirectory, so clearing must also remove nested
        // files.
        File(main.cacheDir, "pages").apply { mkdirs() }.resolve("p1").writeBytes(ByteArray(2048))
        openMe()
        tap("清除缓存")
        // Counts files only, so any empty directories left behind don't fail the check.
        assertEquals(0, main.cacheDir.walk().count { it.isFile })
        assertTrue(root.withText("0B")!!.isShown)
        assertEquals("缓存已清除", lastToast())
    }
}
