package com.vellazo.ui.fragment.resource

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // tall enough to show every row
class ResourceFragmentTest {
    private val server = TestBackend.server
    private val channel = UMConfigure.sChannel
    private lateinit var main: MainActivity
    private val nav get() = Navigation.findNavController(main, R.id.host_fragment)

    @Before
    fun setUp() {
        CacheUtil.setAgreeRule(true)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { CacheUtil.getParamsValue("HUAWEI_BROWER") != null }
    }

    @After
    fun tearDown() { UMShareAPI.authData = null; UMConfigure.sChannel = channel }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun waitFor(check: () -> Boolean) {
        repeat(50) { idle(); if (check()) return; Thread.sleep(100) }
        throw AssertionError("timed out")
    }
    private fun top() = main.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
    private fun res() = (top() as MainFragment).childFragmentManager.findFragmentByTag("f2") as ResourceFragment
    private fun resourceTab() { main.findViewById<BottomNavigationView>(R.id.mainBottom).selectedItemId = R.id.menu_resource; idle() }
    private fun tab(i: Int) { res().requireView().findViewById<TabLayout>(R.id.magic_indicator).getTabAt(i)!!.view.performClick(); idle() }
    private fun page(i: Int) = res().childFragmentManager.findFragmentByTag("f$i")!!.requireView()
    private fun rows(v: View) = v.findViewById<RecyclerView>(R.id.recyclerView).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun names(v: View) = rows(v).map { it.findViewById<TextView>(R.id.tv_resource_name).text.toString() }
    private fun View.withText(t: String): View? = if ((this as? TextView)?.text?.toString() == t) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(t) } }
    private fun toolbar() = top().requireView().findViewById<Toolbar>(R.id.toolbar)
    private fun webUrl() = shadowOf(top().requireView().findViewById<ViewGroup>(R.id.webcontent).getChildAt(0) as WebView).lastLoadedUrl
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { toast ->
        ShadowToast.getTextOfLatestToast() ?: (toast.view as? TextView)?.text?.toString()
            ?: toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }
    @Suppress("UNCHECKED_CAST")
    private fun <T> backend(field: String) = BackendServer::class.java.getDeclaredField(field).run { isAccessible = true; get(server) as T }
    private fun sites() = backend<List<BackendServer.Site>>("sites")
    private fun collected() = backend<Map<String, List<BackendServer.Site>>>("userSites")[CacheUtil.getUser()!!.userId].orEmpty()

    /** On the login screen: tick the agreement, WeChat sign-in as a new user; back where the user came from. */
    private fun signIn() {
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        val page = top().requireView()
        page.findViewById<CheckBox>(R.id.cb_login).isChecked = true
        UMShareAPI.authData = mapOf("openid" to "res-${System.nanoTime()}", "access_token" to "at")
        page.withText("微信登录")!!.performClick()
        waitFor { nav.currentDestination?.id != R.id.loginFragment }
    }

    /** Logged out, the collection tab sends the user to login; after login, back on it. */
    private fun collectionTabAfterLogin() {
        resourceTab(); tab(1)
        assertEquals("请先登录", toast())
        signIn()
        assertEquals(R.id.mainfragment, nav.currentDestination?.id)
        tab(1)
    }

    /** Sites the user collected elsewhere (another device), straight through the backend's API. */
    private fun seed(vararg names: String) = names.forEach { n ->
        val c = URL(System.getProperty("vellazo.server") + "site/user/add").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Authorization", "Bearer " + CacheUtil.getUser()!!.token)
        c.outputStream.use { it.write("siteName=$n&url=https://$n.example/&siteIntro=i".toByteArray()) }
        assertEquals(200, c.responseCode)
    }

    /** J17: backend down → error page, retry lists site/rcmd/page; a tap opens WebFragment (HuaWei + HUAWEI_BROWER=1: a browser). */
    @Test
    fun j17_recommendedSitesOpenInWebOrBrowserAndRetryAfterError() {
        server.stop()
        try {
            resourceTab()
            waitFor { page(0).findViewById<View>(R.id.error_text)?.isShown == true }
        } finally { server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
        (page(0).findViewById<View>(R.id.error_text).parent as View).performClick()
        waitFor { names(page(0)) == sites().map { it.siteName } }

        rows(page(0))[1].performClick(); idle()
        assertEquals(R.id.webFragment, nav.currentDestination?.id)
        assertEquals(sites()[1].siteName, toolbar().title)
        assertEquals(sites()[1].url, webUrl())
        main.onBackPressed(); idle()
        assertEquals(R.id.mainfragment, nav.currentDestination?.id)

        UMConfigure.sChannel = "HuaWei"
        CacheUtil.setParams(listOf(ParamResponse("HUAWEI_BROWER", "1")))
        waitFor { rows(page(0)).isNotEmpty() }
        rows(page(0))[0].performClick(); idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("android.intent.action.VIEW", intent.action)
        assertEquals(sites()[0].url, intent.dataString)
        assertEquals(R.id.mainfragment, nav.currentDestination?.id)
    }

    /** J18: the collection tab needs login; an empty site/user/page shows the empty page, else the list. */
    @Test
    fun j18_myCollectionNeedsLoginShowsEmptyThenList() {
        collectionTabAfterLogin()
        waitFor { page(1).withText("暂无数据")?.isShown == true }
        assertEquals(View.GONE, res().requireView().findViewById<View>(R.id.tv_select).visibility)
        seed("alpha", "beta")
        tab(0); tab(1)
        waitFor { names(page(1)) == listOf("alpha", "beta") }
        assertEquals(View.VISIBLE, res().requireView().findViewById<View>(R.id.tv_select).visibility)
    }

    /** J19: collecting from WebFragment's menu needs login; then site/user/add and site/user/delete, icon and toast follow. */
    @Test
    fun j19_collectAndUncollectFromWebMenu() {
        resourceTab()
        waitFor { rows(page(0)).size > 2 }
        rows(page(0))[2].performClick(); idle()
        fun icon() = shadowOf(toolbar().menu.findItem(R.id.web_collect).icon).createdFromResId
        fun tapCollect() = toolbar().menu.performIdentifierAction(R.id.web_collect, 0)
        tapCollect(); idle()
        signIn()
        assertEquals(R.id.webFragment, nav.currentDestination?.id)
        assertEquals(R.drawable.collection_normal, icon())

        tapCollect()
        waitFor { toast() == "收藏成功" }
        assertEquals(listOf(sites()[2].url), collected().map { it.url })
        assertEquals(R.drawable.collection_select, icon())

        tapCollect()
        waitFor { toast() == "取消收藏成功" }
        assertEquals(emptyList<Any>(), collected())
        assertEquals(R.drawable.collection_normal, icon())
    }

    /** J20: select two, confirm → site/user/delete "a,c", the list reloads; select all removes the rest. */
    @Test
    fun j20_removeSelectedThenAllCollections() {
        collectionTabAfterLogin()
        seed("a", "b", "c", "d")
        res().requireView().findViewById<View>(R.id.tv_select).performClick(); idle()
        assertEquals(R.id.resourceSelectFragment, nav.currentDestination?.id)
        val page = top().requireView()
        waitFor { names(page) == listOf("a", "b", "c", "d") }
        rows(page)[0].performClick(); rows(page)[2].performClick(); idle()
        assertEquals("已选（2)", toolbar().title)
        fun confirm() {
            (page.withText("取消收藏")!!.parent as View).performClick(); idle()
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        }
        confirm()
        waitFor { names(page) == listOf("b", "d") }
        assertEquals(listOf("b", "d"), collected().map { it.siteName })

        toolbar().menu.performIdentifierAction(R.id.selectAll, 0); idle()
        assertEquals("已选（2)", toolbar().title)
        assertEquals("取消", toolbar().menu.findItem(R.id.selectAll).title)
        confirm()
        waitFor { names(page).isEmpty() && collected().isEmpty() }
    }

    /** J21: a query in SearchResourceFragment opens the (encoded) search URL in WebFragment. */
    @Test
    fun j21_searchOpensSearchUrlInWeb() {
        resourceTab()
        res().requireView().findViewById<View>(R.id.tv_search).performClick(); idle()
        assertEquals(R.id.resourceSearchFragment, nav.currentDestination?.id)
        (toolbar().menu.findItem(R.id.action_search).actionView as SearchView).setQuery("三体&epub", true); idle()
        assertEquals(R.id.webFragment, nav.currentDestination?.id)
        assertEquals("三体&epub", toolbar().title)
        assertEquals("https://www.baidu.com/s?ie=UTF-8&wd=%E4%B8%89%E4%BD%93%26epub", webUrl())
    }
}
