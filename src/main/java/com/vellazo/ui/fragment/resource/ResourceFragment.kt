/*
 * Hosts the resource screen: a ViewPager2 holding a recommended page and a user page, bound to a
 * tab layout with titles in matching order. Selecting a tab other than the first shows the select
 * button when logged in, or shows a toast and opens login when not. onResume resets the pager to
 * the first page while logged out. Search opens its screen directly, while the select action
 * passes through jumpByLogin first.
 */
package com.vellazo.ui.fragment.resource

import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.ext.bindViewPager2
import com.vellazo.app.ext.init
import com.vellazo.app.ext.jumpByLogin
import com.vellazo.app.util.CacheUtil
import com.vellazo.databinding.FragmentResourceBinding
import com.vellazo.viewmodel.state.ResourceViewModel
import com.mcxiaoke.koi.ext.onClick
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

class ResourceFragment : BaseFragment<ResourceViewModel, FragmentResourceBinding>()  {

    /**
     * Pages and titles are added in the same order in initView, so index i of each list describes
     * the same tab.
     */
    var fragments: ArrayList<Fragment> = ArrayList()
    var mDataList: ArrayList<String>  = ArrayList()
    private val toolbar get() = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
    private val tvTitle get() = requireView().findViewById<android.widget.TextView>(R.id.tvTitle)
    private val view_pager get() = requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)
    private val magic_indicator get() = requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.magic_indicator)
    private val tv_select get() = requireView().findViewById<android.view.View>(R.id.tv_select)
    private val tv_search get() = requireView().findViewById<android.view.View>(R.id.tv_search)

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mActivity.setSupportActionBar(toolbar)
        tvTitle.text = getString(R.string.menu_find)

        mDataList.add("推荐")
        mDataList.add("我的收藏")
        fragments.add( RecommendResourceFragment.newInstance(0, true))
        fragments.add( UserResourceFragment.newInstance(0, true))

        view_pager.init(this,fragments)

        //初始化tab
        magic_indicator.bindViewPager2(view_pager, mDataList){
            // Index 0 is the recommended page and hides tv_select. Any other index requires login:
            // if logged out, a toast appears and the login screen opens instead of tv_select being
            // shown.
            if(it == 0){
                tv_select.isGone = true
            }else if(!CacheUtil.isLogin()){
                ToastUtils.showShort("请先登录")
                nav().navigateAction(R.id.action_to_loginFragment)
            }else{
                tv_select.isVisible = true
            }
        }
        // With the limit set to the page count, both pages stay alive offscreen while swiping.
        view_pager.offscreenPageLimit = fragments.size

        tv_search.onClick { nav().navigateAction(R.id.resourceSearchFragment) }
    }

    override fun onResume() {
        super.onResume()
        // Any resume while logged out moves back to the first page, so the login-only page is
        // never left showing.
        if(!CacheUtil.isLogin()){
            view_pager.currentItem = 0
        }
    }

    /**
     * Set as the layout's click variable in initView; select navigates only through jumpByLogin.
     */
    inner class ProxyClick {
        /** 跳转 */
        fun select() {
            nav().jumpByLogin {
                nav().navigateAction(R.id.resourceSelectFragment)
            }
        }
    }
    override fun layoutId() = R.layout.fragment_resource

    override fun createObserver() {}
}
