/*
 * Covers the login page: the agreement checkbox gate, a successful login that caches the user and
 * updates appViewModel, a login the backend refuses, and a failed authorisation.
 * UMShareAPI.authData decides what the authorisation returns. Each test sets it as needed, and the
 * After hook clears it so later tests see the failing default.
 */
package com.vellazo.ui.fragment.login

import android.widget.CheckBox
import androidx.navigation.Navigation
import com.umeng.socialize.UMShareAPI
import com.vellazo.R
import com.vellazo.app.util.CacheUtil
import com.vellazo.appViewModel
import com.vellazo.idle
import com.vellazo.launchMain
import com.vellazo.lastDialog
import com.vellazo.lastToast
import com.vellazo.waitFor
import com.vellazo.withText
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    private val main = launchMain()
    private val nav = Navigation.findNavController(main, R.id.host_fragment)

    @After
    fun noAuthorisation() {
        UMShareAPI.authData = null
    }

    private fun openLogin() {
        // Clearing both the cached user and the live userinfo makes the page start logged out,
        // whatever an earlier test left behind.
        CacheUtil.setUser(null)
        appViewModel.userinfo.value = null
        nav.navigate(R.id.action_to_loginFragment)
        idle()
    }

    private fun pressWeChat() {
        // The button is found by its label anywhere under the window's decor view, not by its id.
        main.window.decorView.withText("微信登录")!!.performClick()
        idle()
    }

    /** Without the agreement ticked only the reminder shows; with it, WeChat → auth/login → user/info caches and shows the user. */
    @Test
    fun loginNeedsTheAgreementThenCachesTheUser() {
        openLogin()
        // authData is already set while the box is unticked, so the reminder toast shows that the
        // agreement check comes before any authorisation.
        UMShareAPI.authData = mapOf("openid" to "wx-login", "access_token" to "at")
        pressWeChat()
        assertEquals("请先阅读并同意隐私协议和用户协议。", lastToast())
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)

        main.findViewById<CheckBox>(R.id.cb_login).isChecked = true
        pressWeChat()
        waitFor { nav.currentDestination?.id == R.id.mainfragment }
        assertEquals(R.id.mainfragment, nav.currentDestination?.id)
        val user = CacheUtil.getUser()!!
        assertTrue(user.nickName.isNotEmpty())
        assertEquals(appViewModel.token.value, user.token)
        assertEquals(user, appViewModel.userinfo.value)
    }

    /** A login the server refuses clears the token, caches no user and shows the server's message. */
    @Test
    fun refusedLoginShowsTheMessage() {
        openLogin()
        main.findViewById<CheckBox>(R.id.cb_login).isChecked = true
        // An empty openid leads to the refused login; the token is preset to "earlier" so the
        // check can show it is reset to empty.
        UMShareAPI.authData = mapOf("openid" to "", "access_token" to "at")
        appViewModel.token.value = "earlier"
        pressWeChat()
        // Waits for a MaterialDialog, which is where the server's message appears.
        waitFor { ShadowDialog.getLatestDialog() is MaterialDialog }
        assertEquals("", appViewModel.token.value)
        assertFalse(CacheUtil.isLogin())
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        assertTrue(lastDialog().isShowing)
    }

    /** WeChat authorisation that fails (the default here) only reports it. */
    @Test
    fun failedAuthorisationReports() {
        openLogin()
        main.findViewById<CheckBox>(R.id.cb_login).isChecked = true
        pressWeChat()
        // With authData left null, authorisation fails and only a toast starting with 失败： appears.
        assertTrue(lastToast()!!.startsWith("失败："))
        assertFalse(CacheUtil.isLogin())
    }
}
