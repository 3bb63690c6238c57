/*
 * Checks MainActivity's bottom navigation, the MainEvent bus message that switches tabs, and the
 * double-back exit. Each test gets a fresh activity from launchMain in the field initialiser.
 * pager and bottom look their views up on every access, so they follow views that are rebuilt.
 */
package com.vellazo.ui.activity

import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vellazo.R
import com.vellazo.app.event.MainEvent
import com.vellazo.idle
import com.vellazo.launchMain
import com.vellazo.lastToast
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val main = launchMain()
    /**
     * A getter, not a stored value, because MainFragment's view is replaced after navigating away
     * and back.
     */
    private val pager get() = main.findViewById<ViewPager2>(R.id.mainViewpager)
    private val bottom get() = main.findViewById<BottomNavigationView>(R.id.mainBottom)

    /** Each bottom item shows its page; MainEvent(position, true) switches from elsewhere; MainEvent(_, false) doesn't. */
    @Test
    fun bottomItemsAndMainEventSwitchPages() {
        // Pairs each menu item with its expected pager index; ending on menu_reading checks the
        // return to page 0.
        for ((item, page) in listOf(R.id.menu_shelf to 1, R.id.menu_resource to 2, R.id.menu_my to 3, R.id.menu_reading to 0)) {
            bottom.selectedItemId = item
            idle()
            assertEquals(page, pager.currentItem)
        }
        // MainEvent(3, true) selects both the matching bottom item and the page; the later
        // MainEvent(1, false) must leave page 3 in place.
        EventBus.getDefault().post(MainEvent(3, true))
        idle()
        assertEquals(R.id.menu_my, bottom.selectedItemId)
        assertEquals(3, pager.currentItem)
        EventBus.getDefault().post(MainEvent(1, false))
        idle()
        assertEquals(3, pager.currentItem)
    }

    /** Tab switching survives a round trip to another page: MainFragment's view is rebuilt and events still switch tabs. */
    @Test
    fun tabsStillSwitchAfterComingBack() {
        val nav = Navigation.findNavController(main, R.id.host_fragment)
        nav.navigate(R.id.action_to_aboutFragment)
        idle()
        // Back from the about page must land on mainfragment before the event is posted to the
        // rebuilt view.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.mainfragment, nav.currentDestination?.id)
        EventBus.getDefault().post(MainEvent(1, true))
        idle()
        assertEquals(1, pager.currentItem)
    }

    /** On the home screen, one back only warns; a second back within 2 s closes the app. */
    @Test
    fun backTwiceOnHomeExits() {
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("再按一次退出程序", lastToast())
        assertFalse(main.isFinishing)
        // There is no idle between the two presses, so the second press falls well inside the 2 s
        // window.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
