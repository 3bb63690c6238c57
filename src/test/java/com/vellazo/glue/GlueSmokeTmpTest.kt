package com.vellazo.glue

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vellazo.R
import com.vellazo.app.util.CacheUtil
import com.vellazo.backend.BackendServer
import com.vellazo.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GlueSmokeTmpTest {
    @Test
    fun launchAndMe() {
        val server = BackendServer.start(0)
        System.setProperty("vellazo.server", "http://127.0.0.1:${server.listeningPort}/")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val act = controller.get()
        ShadowLooper.idleMainLooper()
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        println("ADVERT=" + CacheUtil.getParamsValue("ADVERT"))
        val bottom = act.findViewById<BottomNavigationView>(R.id.mainBottom)
        bottom.selectedItemId = R.id.menu_my
        ShadowLooper.idleMainLooper()
        println("meName=" + act.findViewById<TextView>(R.id.me_name)?.text)
        bottom.selectedItemId = R.id.menu_shelf
        ShadowLooper.idleMainLooper()
        bottom.selectedItemId = R.id.menu_resource
        ShadowLooper.idleMainLooper()
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        bottom.selectedItemId = R.id.menu_reading
        ShadowLooper.idleMainLooper()
        bottom.selectedItemId = R.id.menu_shelf
        ShadowLooper.idleMainLooper()
        val nav = androidx.navigation.Navigation.findNavController(act, R.id.host_fragment)
        nav.navigate(R.id.action_to_shelfControllerFragment)
        ShadowLooper.idleMainLooper()
        org.greenrobot.eventbus.EventBus.getDefault().post(com.vellazo.app.event.MainEvent(1, true))
        ShadowLooper.idleMainLooper()
        nav.navigateUp()
        ShadowLooper.idleMainLooper()
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        println("backOnMain dest=" + nav.currentDestination?.id + " main=" + R.id.mainfragment)
        bottom.selectedItemId = R.id.menu_my
        ShadowLooper.idleMainLooper()
        val bottom2 = act.findViewById<BottomNavigationView>(R.id.mainBottom)
        bottom2.selectedItemId = R.id.menu_my
        ShadowLooper.idleMainLooper()
        println("meName2=" + act.findViewById<TextView>(R.id.me_name)?.text)
        val user = com.vellazo.data.model.bean.UserInfo(token = "tk", userId = "7", nickName = "小明")
        CacheUtil.setUser(user)
        com.vellazo.appViewModel.userinfo.value = user
        ShadowLooper.idleMainLooper()
        println("meName3=" + act.findViewById<TextView>(R.id.me_name)?.text + " logoutVis=" + act.findViewById<android.view.View>(R.id.cv_logout)?.visibility)
        act.findViewById<android.view.View>(R.id.cv_logout).performClick()
        ShadowLooper.idleMainLooper()
        val dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.afollestad.materialdialogs.MaterialDialog
        com.afollestad.materialdialogs.actions.getActionButton(dlg, com.afollestad.materialdialogs.WhichButton.POSITIVE).performClick()
        for (i in 0..20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        println("afterLogout=" + act.findViewById<TextView>(R.id.me_name)?.text + " login=" + CacheUtil.isLogin() + " toast=" + ShadowToast.getTextOfLatestToast())
        bottom2.selectedItemId = R.id.menu_resource
        ShadowLooper.idleMainLooper()
        val tabs = act.findViewById<com.google.android.material.tabs.TabLayout>(R.id.magic_indicator)
        tabs.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        println("afterTab dest=" + nav.currentDestination?.label + " toast=" + ShadowToast.getTextOfLatestToast())
        println("toast=" + ShadowToast.getTextOfLatestToast())
        controller.pause().stop().destroy()
        server.stop()
    }
}
