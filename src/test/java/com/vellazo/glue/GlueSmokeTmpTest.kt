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
        println("toast=" + ShadowToast.getTextOfLatestToast())
        controller.pause().stop().destroy()
        server.stop()
    }
}
