/*
 * Shows a URL in an embedded AgentWeb view and lets the user add the page to, or remove it from,
 * favorites through a toolbar menu item. initView copies the title, URL and favorite fields from
 * the fragment arguments into WebViewModel and prepares the web view without loading anything;
 * lazyLoadData then loads the URL and registers back handling. The toolbar close button and the
 * system back button both step back through web history before leaving the screen. Collect and
 * uncollect results from ResourceViewModel update mViewModel.collect and invalidate the menu, so
 * onPrepareOptionsMenu redraws the icon, while the fragment's pause, resume and destroy are passed
 * on to the web view.
 */
package com.vellazo.ui.fragment.web

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.Window
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.VibrateUtils
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.ext.hideSoftKeyboard
import com.vellazo.app.ext.initClose
import com.vellazo.app.ext.jumpByLogin
import com.vellazo.app.ext.showMessage
import com.vellazo.data.model.bean.WebResourcesResponse
import com.vellazo.data.model.bean.WebResponse
import com.vellazo.databinding.FragmentWebBinding
import com.vellazo.viewmodel.state.ResourceViewModel
import com.vellazo.viewmodel.state.WebViewModel
import com.just.agentweb.AgentWeb
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState

class WebFragment : BaseFragment<WebViewModel, FragmentWebBinding>() {

    private val resourceViewModel: ResourceViewModel by viewModels()
    private var mAgentWeb: AgentWeb? = null
    /**
     * Holds the prepared but unloaded instance; mAgentWeb stays null until go() in lazyLoadData
     * turns this into a loaded one.
     */
    private var preWeb: AgentWeb.PreAgentWeb? = null//预处理AgentWeb
    override fun layoutId(): Int = R.layout.fragment_web

    override fun initView(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        arguments?.run {
            getParcelable<WebResponse>("webData")?.let {
                mViewModel.showTitle = it.title
                mViewModel.url = it.url
            }
            // Read after webData, so when both arguments are present this one's title and URL win;
            // only this bean supplies collect, rcmdSiteId and siteIntro.
            getParcelable<WebResourcesResponse>("resource")?.let {
                mViewModel.showTitle = it.title
                mViewModel.url = it.url
                mViewModel.collect = it.collect
                mViewModel.rcmdSiteId = it.rcmdSiteId
                mViewModel.siteIntro = it.siteIntro
            }
        }
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        mActivity.setSupportActionBar(toolbar)
        // Until lazyLoadData has set mAgentWeb, the let block is skipped and tapping close does
        // nothing.
        toolbar.initClose(mViewModel.showTitle) {
            hideSoftKeyboard(activity)
            mAgentWeb?.let {
                if (it.webCreator.webView.canGoBack()) it.webCreator.webView.goBack() else nav().navigateUp()
            }
        }

        // The web view fills webcontent in both directions.
        preWeb = AgentWeb.with(this)
            .setAgentWebParent(requireView().findViewById<LinearLayout>(R.id.webcontent), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件
            .useDefaultIndicator()// 使用默认进度条
            .createAgentWeb()
            .ready()
    }

    override fun lazyLoadData() {
        // If preWeb is null, mAgentWeb stays null and both back handlers fall through without
        // navigating.
        mAgentWeb = preWeb?.go(mViewModel.url)
        // Passing this fragment as the owner ties the callback to its lifecycle, so it stops
        // intercepting back presses once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    mAgentWeb?.let {
                        if (it.webCreator.webView.canGoBack()) {
                            it.webCreator.webView.goBack();//返回上个页面
                        } else {
                           nav().navigateUp()
                        }
                    }

                }

            })
    }

    override fun createObserver() {
        // The first lambda handles a successful result and the second receives the error, whose
        // errorMsg is shown to the user.
        resourceViewModel.unCollectResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
                ToastUtils.showShort("取消收藏成功")
                mViewModel.collect = false
                    // Invalidating the menu makes the system call onPrepareOptionsMenu again,
                    // which redraws the icon from the collect flag just set.
                    mActivity.window?.invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);//让菜单刷新
                    mActivity.invalidateOptionsMenu()
            }, {
                showMessage(it.errorMsg)
            })

        })
        resourceViewModel.collectResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
                ToastUtils.showShort("收藏成功")
                mViewModel.collect = true
                mActivity.window?.invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);//让菜单刷新
                mActivity.invalidateOptionsMenu()
            }, {
                showMessage(it.errorMsg)
            })
        })

    }

    /**
     * 菜单显示前根据收藏状态刷新收藏图标及其可见性
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        context?.let { ctx ->
            //已收藏则显示选中图标，否则显示默认图标
            if (mViewModel.collect) {
                menu.findItem(R.id.web_collect).icon =
                    ContextCompat.getDrawable(ctx, R.drawable.collection_select)
            } else {
                menu.findItem(R.id.web_collect).icon =
                    ContextCompat.getDrawable(ctx, R.drawable.collection_normal)
            }
            // The item is shown only for a nonzero rcmdSiteId, so a page opened with only webData
            // and no site id gets no favorite button.
            menu.findItem(R.id.web_collect).isVisible = mViewModel.rcmdSiteId != 0

        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.web_menu, menu);
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
           R.id.web_collect -> {
             // Gives a 40 ms vibration as tap feedback before the favorite action runs.
             VibrateUtils.vibrate(40)
              nav().jumpByLogin {
                  // The current flag picks the request: when it is true, the site is removed by
                  // its rcmdSiteId sent as a string, otherwise it is added by title, URL and
                  // intro; the answer comes back through the observers set up in createObserver.
                  if (mViewModel.collect) {
                      // 已收藏，取消收藏
                      resourceViewModel.unCollect(mViewModel.rcmdSiteId.toString())
                  } else {
                      // 未收藏，添加收藏
                      resourceViewModel.collect(
                          mViewModel.showTitle,
                          mViewModel.url,
                          mViewModel.siteIntro
                      )
                  }
              }
            }
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()

    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        // Clears the support action bar so the activity no longer holds this fragment's toolbar
        // after it is gone.
        mActivity.setSupportActionBar(null)
        super.onDestroy()
    }

}
