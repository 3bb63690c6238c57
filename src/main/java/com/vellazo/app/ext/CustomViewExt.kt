/*
 * Extension helpers that set up lists, refresh layouts, pagers, tabs and toolbars, most of them
 * tinting the view with the theme color from SettingUtil.getColor. The init helpers return the
 * receiver for chaining, and setUiTheme later re-applies a color to views set up here. initMain
 * fixes the home pager's four pages, and initFooter attaches the footer that loadListData later
 * updates.
 */
package com.vellazo.app.ext

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.kingja.loadsir.core.LoadService
import com.vellazo.R
import com.vellazo.app.util.SettingUtil
import com.vellazo.app.weight.loadCallBack.LoadingCallback
import com.vellazo.app.weight.recyclerview.DefineLoadMoreView
import com.vellazo.ui.fragment.historying.HistoryFragment
import com.vellazo.ui.fragment.me.MeFragment
import com.vellazo.ui.fragment.resource.ResourceFragment
import com.vellazo.ui.fragment.shelf.ShelfFragment
import com.yanzhenjie.recyclerview.SwipeRecyclerView

fun SwipeRecyclerView.init(layoutManger: RecyclerView.LayoutManager, bindAdapter: RecyclerView.Adapter<*>): SwipeRecyclerView {
    layoutManager = layoutManger
    // Fixed size tells RecyclerView that item changes do not alter the list's own size, so it can
    // skip a full layout pass for them.
    setHasFixedSize(true)
    adapter = bindAdapter
    return this
}

/**
 * 列表底部的加载更多视图，点击或滑到底部时回调 loadMoreListener
 */
fun SwipeRecyclerView.initFooter(loadMoreListener: SwipeRecyclerView.LoadMoreListener): DefineLoadMoreView {
    val footerView = DefineLoadMoreView(context)
    // The same view is added as footer and registered as the load-more view, so loadMoreFinish and
    // loadMoreError update it.
    addFooterView(footerView)
    setLoadMoreView(footerView)
    setLoadMoreListener(loadMoreListener)
    return footerView
}

/**
 * 列表离开顶部时显示悬浮按钮，点击回到顶部
 */
fun RecyclerView.initFloatBtn(floatbtn: FloatingActionButton) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // canScrollVertically(-1) is true once content lies above the top edge, so the button
            // shows away from the top. It updates only on scroll, so its first state comes from
            // the layout.
            floatbtn.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.INVISIBLE
        }
    })
    floatbtn.backgroundTintList = ColorStateList.valueOf(SettingUtil.getColor(context))
    floatbtn.setOnClickListener { scrollToPosition(0) }
}

fun SwipeRefreshLayout.init(onRefreshListener: () -> Unit) {
    setColorSchemeColors(SettingUtil.getColor(context))
    setOnRefreshListener { onRefreshListener() }
}

fun ViewPager2.init(fragment: Fragment, fragments: ArrayList<Fragment>, isUserInputEnabled: Boolean = true): ViewPager2 {
    this.isUserInputEnabled = isUserInputEnabled
    // Pages are read from the list by position, and the count follows the list's current size.
    // Hosting on fragment ties the pages to its child fragment manager and lifecycle.
    adapter = object : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int) = fragments[position]
        override fun getItemCount() = fragments.size
    }
    return this
}

/**
 * 首页的四个页面：阅读记录 0、书架 1、资源 2、我的 3，只由底部导航切换
 */
fun initMain(viewPager: ViewPager2, fragment: Fragment): ViewPager2 = viewPager.apply {
    isUserInputEnabled = false
    adapter = object : FragmentStateAdapter(fragment) {
        // A new fragment is made on each call, and any position past 2 gives MeFragment.
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> HistoryFragment()
            1 -> ShelfFragment()
            2 -> ResourceFragment()
            else -> MeFragment()
        }
        override fun getItemCount() = 4
    }
}

/**
 * 标签栏与 ViewPager2 联动，选中标签（点击或滑动）时回调 action
 */
fun TabLayout.bindViewPager2(viewPager: ViewPager2, titles: List<String>, action: (index: Int) -> Unit = {}) {
    setSelectedTabIndicatorColor(SettingUtil.getColor(context))
    // Tabs come from the pager's adapter, so titles needs at least as many entries as pages or the
    // title lookup throws.
    TabLayoutMediator(this, viewPager) { tab, position -> tab.text = titles[position] }.attach()
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = action(tab.position)
        override fun onTabUnselected(tab: TabLayout.Tab) {}
        override fun onTabReselected(tab: TabLayout.Tab) {}
    })
}

fun Toolbar.init(titleStr: String = ""): Toolbar {
    setBackgroundColor(SettingUtil.getColor(context))
    title = titleStr
    return this
}

fun Toolbar.initClose(titleStr: String = "", backImg: Int = R.drawable.ic_back, onBack: (toolbar: Toolbar) -> Unit): Toolbar {
    // Calls init first, so the back icon sits on a toolbar that is already colored and titled;
    // onBack receives this toolbar.
    init(titleStr)
    setNavigationIcon(backImg)
    setNavigationOnClickListener { onBack(this) }
    return this
}

/**
 * 列表动画，mode 0 为关闭，1-5 依次为渐显、缩放、底部滑入、左侧滑入、右侧滑入
 */
fun setAdapterAnimation(adapter: BaseQuickAdapter<*, *>, mode: Int) {
    // Mode 0 turns animation off; mode 3, for example, selects index 2 of AnimationType.values().
    // A mode below 0 or past the last constant makes the index throw.
    adapter.animationEnable = mode != 0
    if (mode != 0) adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.values()[mode - 1])
}

/**
 * 把主题色应用到传入的控件上
 */
fun setUiTheme(color: Int, vararg anyList: Any?) {
    // Entries of other types, and nulls, are skipped without error.
    anyList.forEach { view ->
        when (view) {
            is LoadService<*> -> view.setCallBack(LoadingCallback::class.java) { _, page ->
                page.findViewById<ProgressBar>(R.id.loading_progress).indeterminateTintList = ColorStateList.valueOf(color)
            }
            is FloatingActionButton -> view.backgroundTintList = ColorStateList.valueOf(color)
            is SwipeRefreshLayout -> view.setColorSchemeColors(color)
            is BottomNavigationView -> {
                // The first matching state wins: checked items get the color, and the empty state
                // set matches everything else as gray. Swapping the two entries would make every
                // item gray.
                val stateList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(color, Color.GRAY))
                view.itemIconTintList = stateList
                view.itemTextColor = stateList
            }
        }
    }
}

fun hideSoftKeyboard(activity: Activity?) {
    val view = activity?.currentFocus ?: return
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}
