/*
 * Drives the resource tab of MainActivity under Robolectric against the local test backend,
 * covering recommended sites, the collection list, the web page's collect menu and search. Each
 * test instance builds one activity at field initialisation, and `setUp` blocks until the app has
 * cached its remote parameters. Helpers find screens through the nav host and pager tags, tap
 * views, and idle the main looper. `waitFor` polls because backend replies arrive off the main
 * thread. Assertions compare the UI with the backend's private lists, which are read by
 * reflection, and `tearDown` restores the static sign-in data and channel that tests change.
 */
package com.vellazo.ui.fragment.resource

import android.os.Looper
import android.view.*
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import com.afollestad.materialdialogs.*
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.tabs.TabLayout
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.UMShareAPI
import com.vellazo.R
import com.vellazo.TestBackend
import com.vellazo.app.util.CacheUtil
import com.vellazo.backend.BackendServer
import com.vellazo.data.model.bean.ParamResponse
import com.vellazo.ui.activity.MainActivity
import com.vellazo.ui.fragment.MainFragment
import fi.iki.elonen.NanoHTTPD
import java.net.*
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // all rows shown
class ResourceFragmentTest {
    // Read once per instance; `sites()` and `collected()` read this object's state, so the UI is
    // checked against what the server actually holds.
    private val server = TestBackend.server
    // Saved so `tearDown` can restore the global channel after the browser case overwrites it.
    private val channel = UMConfigure.sChannel
    // The agreement flag must be stored before the activity is built, so `let` runs `setAgreeRule`
    // first and discards its result.
    private val main = CacheUtil.setAgreeRule(true).let { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    // Controller of `host_fragment`; `at()` reads its current destination to assert which screen
    // is showing.
    private val nav = Navigation.findNavController(main, R.id.host_fragment)

    // Waits until the parameter load has stored this key, so every test starts after that request
    // has finished.
    @Before
    fun setUp() = waitFor { CacheUtil.getParamsValue("HUAWEI_BROWER") != null }

    @After
    fun tearDown() { UMShareAPI.authData = null; UMConfigure.sChannel = channel }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun waitFor(check: () -> Boolean) {
        // Up to 50 rounds of idle, check, then a 100 ms sleep, about 5 s in all. Idling runs
        // posted main-thread work, and the sleep lets network threads deliver.
        repeat(50) { idle(); if (check()) return; Thread.sleep(100) }; error("timed out")
    }
    // The primary navigation fragment inside the host is the screen currently shown (main, login,
    // web or collection manager). `!!` fails if none is set.
    private fun top() = main.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
    // "f2" is the resource page inside MainFragment's pager. The cast throws whenever another
    // screen is on top, so call this only from the main screen.
    private fun res() = (top() as MainFragment).childFragmentManager.findFragmentByTag("f2") as ResourceFragment
    private fun resView() = res().requireView()
    private fun resourceTab() = main.findViewById<View>(R.id.menu_resource).tap()
    // Taps a tab of the indicator; in these tests tab 0 is the recommended list and tab 1 is the
    // collection.
    private fun tab(i: Int) = resView().findViewById<TabLayout>(R.id.magic_indicator).getTabAt(i)!!.view.tap()
    private fun page(i: Int) = res().childFragmentManager.findFragmentByTag("f$i")!!.requireView()
    // Only attached children are returned, which is why the class asks for a 1200dp-tall screen,
    // so every row is laid out.
    private fun rows(v: View) = v.findViewById<ViewGroup>(R.id.recyclerView).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun names(v: View) = rows(v).map { it.findViewById<TextView>(R.id.tv_resource_name).text.toString() }
    // Depth-first search that returns the first TextView whose text equals `t` exactly, or null
    // when nothing matches.
    private fun View.withText(t: String): View? = if ((this as? TextView)?.text?.toString() == t) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(t) } }
    private fun view() = top().requireView()
    private fun at() = nav.currentDestination?.id
    private fun menu() = toolbar().menu
    // Fires the item's click handler as a real tap would (flags 0), then idles so the result is
    // applied.
    private fun pick(item: Int) { menu().performIdentifierAction(item, 0); idle() }
    private fun View.tap() { performClick(); idle() }
    private fun toolbar() = view().findViewById<Toolbar>(R.id.toolbar)
    // The WebView is the first child of `webcontent`; its shadow records the last URL passed to
    // `loadUrl`.
    private fun webUrl() = shadowOf(view().findViewById<ViewGroup>(R.id.webcontent).getChildAt(0) as WebView).lastLoadedUrl
    // Returns null if no toast was shown. Otherwise it tries the shadow's text, then a custom view
    // that is itself a TextView, then the standard message TextView inside it.
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        ShadowToast.getTextOfLatestToast() ?: (t.view as? TextView)?.text?.toString()
            ?: t.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }
    @Suppress("UNCHECKED_CAST")
    private fun <T> backend(field: String) = BackendServer::class.java.getDeclaredField(field).run { isAccessible = true; get(server) as T }
    private fun sites() = backend<List<BackendServer.Site>>("sites")
    // Holds the signed-in user's collected sites, keyed by `userId`, or an empty list if there are
    // none. It throws when no user is cached.
    private fun collected() = backend<Map<String, List<BackendServer.Site>>>("userSites")[CacheUtil.getUser()!!.userId].orEmpty()
    private fun err(): View? = page(0).findViewById(R.id.error_text)
    private fun tvSelect() = resView().findViewById<View>(R.id.tv_select)

    /** Login screen: agree, WeChat sign-in as a new user. */
    private fun signIn() {
        assertEquals(R.id.loginFragment, at())
        view().findViewById<View>(R.id.cb_login).tap()
        // Set before the button press so the sign-in call returns this data. A `nanoTime` openid
        // makes each call a fresh user.
        UMShareAPI.authData = mapOf("openid" to "${System.nanoTime()}", "access_token" to "t")
        view().withText("微信登录")!!.performClick()
        // Sign-in is asynchronous; this returns once navigation has left the login screen,
        // whatever the destination is.
        waitFor { at() != R.id.loginFragment }
    }

    private fun loginViaTab() {
        resourceTab(); tab(1)
        // While logged out, opening the collection tab shows this toast and goes to login; after
        // sign-in, tab 1 is tapped again.
        assertEquals("请先登录", toast())
        signIn(); tab(1)
    }

    private fun seed(vararg names: String) = names.forEach { n ->
        (URL(System.getProperty("vellazo.server") + "site/user/add").openConnection() as HttpURLConnection).run {
            doOutput = true; setRequestProperty("Authorization", "Bearer " + CacheUtil.getUser()!!.token)
            outputStream.use { it.write("siteName=$n&url=http://$n/".toByteArray()) }
            assertEquals(200, responseCode)
        }
    }

    /** Error page, retry → site/rcmd/page; tap → WebFragment (HuaWei + HUAWEI_BROWER=1: browser). */
    @Test
    fun recommendedSitesOpenInWebOrBrowserAndRetryAfterError() {
        // With the server down, the first list load fails and shows the error view. The `finally`
        // restarts the server even if the wait times out.
        server.stop()
        try {
            resourceTab()
            waitFor { err()?.isShown == true }
        } finally { server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
        (err()!!.parent as View).performClick()
        // The list must match the server's sites exactly and in order.
        waitFor { names(page(0)) == sites().map { it.siteName } }

        rows(page(0))[1].tap()
        assertEquals(sites()[1].url, webUrl())
        // Returns from WebFragment to the main screen for the second half.
        main.onBackPressed()

        // The channel and the parameter value together select the external-browser path for a
        // tapped site.
        UMConfigure.sChannel = "HuaWei"
        CacheUtil.setParams(listOf(ParamResponse("HUAWEI_BROWER", "1")))
        waitFor { rows(page(0)).isNotEmpty() }
        rows(page(0))[0].tap()
        // An external VIEW intent must carry the site URL, and navigation stays on the main
        // screen.
        assertEquals(sites()[0].url, shadowOf(main).nextStartedActivity.run { assertEquals("android.intent.action.VIEW", action); dataString })
        assertEquals(R.id.mainfragment, at())
    }

    /** Login first; empty site/user/page → empty page, else the list. */
    @Test
    fun myCollectionNeedsLoginShowsEmptyThenList() {
        loginViaTab()
        waitFor { page(1).withText("暂无数据")?.isShown == true }
        // The select action stays hidden while the collection is empty and appears once it has
        // rows.
        assertEquals(View.GONE, tvSelect().visibility)
        seed("x", "y")
        // Leaving and re-entering tab 1 makes it load again, picking up the seeded sites.
        tab(0); tab(1)
        waitFor { names(page(1)) == listOf("x", "y") }
        assertEquals(View.VISIBLE, tvSelect().visibility)
    }

    /** Login first; site/user/add, delete; icon and toast follow. */
    @Test
    fun collectAndUncollectFromWebMenu() {
        resourceTab()
        waitFor { rows(page(0)).size > 2 }
        // Opens the third site in WebFragment while still logged out.
        rows(page(0))[2].tap()
        fun icon() = shadowOf(menu().findItem(R.id.web_collect).icon).createdFromResId
        // Collecting while logged out leads to login; after `signIn`, navigation returns to the
        // web page with the icon still unselected.
        pick(R.id.web_collect)
        signIn()
        assertEquals(R.id.webFragment, at())
        assertEquals(R.drawable.collection_normal, icon())

        pick(R.id.web_collect)
        waitFor { toast() == "收藏成功" }
        assertEquals(listOf(sites()[2].url), collected().map { it.url })
        assertEquals(R.drawable.collection_select, icon())

        pick(R.id.web_collect)
        waitFor { toast() == "取消收藏成功" }
        assertEquals(0, collected().size)
        assertEquals(R.drawable.collection_normal, icon())
    }

    /** Select two, confirm → site/user/delete "a,c", reload; then select all. */
    @Test
    fun removeSelectedThenAllCollections() {
        loginViaTab()
        seed("a", "b", "c", "d")
        tvSelect().tap()
        val page = view()
        waitFor { names(page) == listOf("a", "b", "c", "d") }
        // Selects rows 0 and 2, which are "a" and "c". Only the second call idles, once both
        // clicks are queued.
        rows(page)[0].performClick(); rows(page)[2].tap()
        // The title counts the selection, for example 2 rows give this text with its full-width
        // opening bracket.
        assertEquals("已选（2)", toolbar().title)
        fun confirm() {
            (page.withText("取消收藏")!!.parent as View).tap()
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        }
        confirm()
        // `page` was captured once and stays valid because the manager screen remains on top
        // during the reload.
        waitFor { names(page) == listOf("b", "d") }
        assertEquals(listOf("b", "d"), collected().map { it.siteName })
        // The extra idle lets the title's reset to zero be applied before it is read.
        idle()
        assertEquals("已选（0)", toolbar().title)

        // Select all switches the menu label to the cancel text; confirming then removes every row
        // on both UI and server.
        pick(R.id.selectAll)
        assertEquals("取消", menu().findItem(R.id.selectAll).title)
        confirm()
        waitFor { names(page).isEmpty() && collected().isEmpty() }
    }

    /** A query opens the encoded search URL in WebFragment. */
    @Test
    fun searchOpensSearchUrlInWeb() {
        resourceTab()
        resView().findViewById<View>(R.id.tv_search).tap()
        (menu().findItem(R.id.action_search).actionView as SearchView).setQuery("三体&epub", true); idle()
        assertEquals(R.id.webFragment, at())
        assertEquals("三体&epub", toolbar().title)
        // The title shows the raw query, while the URL percent-encodes its UTF-8 bytes. For
        // example, "三" becomes %E4%B8%89 and "&" becomes %26, so the ampersand cannot split the
        // parameter.
        assertEquals("https://www.baidu.com/s?ie=UTF-8&wd=%E4%B8%89%E4%BD%93%26epub", webUrl())
    }
}
