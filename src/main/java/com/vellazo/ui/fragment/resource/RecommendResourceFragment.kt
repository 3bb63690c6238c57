/*
 * Lists recommended web resources in a pull-to-refresh list covered by a LoadSir status layer.
 * Retry, pull-to-refresh and lazyLoadData all call getResourcesData. The result arrives through
 * recommendDataState, whose observer stops the spinner and switches between the empty, error and
 * content pages. A non-null emission on appViewModel.userinfo reloads the list. Tapping an item
 * opens its url either in the system browser or in the in-app web screen, depending on the channel
 * and a cached parameter.
 */
package com.vellazo.ui.fragment.resource

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.ext.init
import com.vellazo.app.ext.loadServiceInit
import com.vellazo.app.ext.showEmpty
import com.vellazo.app.ext.showError
import com.vellazo.app.ext.showLoading
import com.vellazo.app.util.CacheUtil
import com.vellazo.app.weight.recyclerview.SpaceItemDecoration
import com.vellazo.appViewModel
import com.vellazo.data.model.bean.WebResourcesResponse
import com.vellazo.databinding.IncludeListBinding
import com.vellazo.ui.adapter.ResourceAdapter
import com.vellazo.viewmodel.state.ResourceViewModel
import com.kingja.loadsir.core.LoadService
import com.umeng.commonsdk.UMConfigure
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

class RecommendResourceFragment : BaseFragment<ResourceViewModel, IncludeListBinding>() {

    /**
     * Assigned in initView; lazyLoadData, retry and the observer all use it, so reading it before
     * initView throws.
     */
    private lateinit var loadsir: LoadService<Any>

    /**
     * Starts empty; setList replaces its data on each successful non-empty result.
     */
    private val resourcesAdapter: ResourceAdapter by lazy { ResourceAdapter(arrayListOf()) }
    /**
     * Looked up again on every access and requires the fragment's view, so it works only while
     * that view exists.
     */
    private val swipeRefresh get() = requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh)
    private val recyclerView get() = requireView().findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.recyclerView)

    override fun initView(savedInstanceState: Bundle?) {

        //状态页配置
        loadsir = loadServiceInit(swipeRefresh) {
            // 点击重试时触发的操作
            loadsir.showLoading()
            // Retry shows the loading page before refetching; the observer later replaces it with
            // the outcome.
            mViewModel.getResourcesData()
        }
        //初始化 recyclerView
        recyclerView.init(LinearLayoutManager(context),resourcesAdapter).addItemDecoration(
            SpaceItemDecoration(0, ConvertUtils.dp2px(8f))
        )
        //初始化 SwipeRefreshLayout
        swipeRefresh.init {
            // Refresh leaves the current page in place; the observer clears isRefreshing when the
            // result lands.
            mViewModel.getResourcesData()
        }
        // The tap goes to an external browser only when the channel is exactly "HuaWei" and the
        // cached HUAWEI_BROWER value equals "1" ignoring case; every other case opens the in-app
        // web screen.
        resourcesAdapter.setOnItemClickListener { adapter, view, position ->
            if (UMConfigure.sChannel == "HuaWei" && StringUtils.equalsIgnoreCase(
                    CacheUtil.getParamsValue(
                        "HUAWEI_BROWER"
                    ), "1"
                )
            ) {
                // startActivity throws when no app handles the VIEW intent; the catch only prints
                // a message, so the tap does nothing visible.
                try {
                    // 用系统浏览器打开
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.data = Uri.parse(resourcesAdapter.data[position].url)
                    startActivity(intent)
                } catch (e: Exception) {
                    println("当前手机未安装浏览器")
                }
            } else {
                nav().apply {
                    val bundle = Bundle()
                    // The web screen receives this under the key "resource": an empty string,
                    // siteName, url, rcmdSiteId, siteName again, siteIntro and false, in
                    // constructor order.
                    bundle.putParcelable("resource", WebResourcesResponse(
                        "",
                        resourcesAdapter.data[position].siteName,
                        resourcesAdapter.data[position].url,
                        resourcesAdapter.data[position].rcmdSiteId,
                        resourcesAdapter.data[position].siteName,
                        resourcesAdapter.data[position].siteIntro,
                        false))

                    navigateAction(
                        R.id.action_to_webFragment,
                        bundle
                    )
                }
            }
        }
    }

    /**
     * Shows the loading page, then fetches; it runs for the first load and again on each login
     * emission.
     */
    override fun lazyLoadData() {
        loadsir.showLoading()
        mViewModel.getResourcesData()
    }

    override fun createObserver() {
       mViewModel.recommendDataState.observe(viewLifecycleOwner, Observer { resultState ->
           swipeRefresh.isRefreshing = false
           // List state is updated from isEmpty and hasMore before success is checked, so it runs
           // on failures too.
           recyclerView.loadMoreFinish(resultState.isEmpty,resultState.hasMore)
           resultState.let {
               if (it.isSuccess) {
                   // A successful empty result shows the empty page and leaves the adapter's
                   // previous items in place.
                   if (it.isEmpty) loadsir.showEmpty() else {
                       loadsir.showSuccess()
                       resourcesAdapter.setList(it.listData)
                   }
               } else loadsir.showError(it.errMessage)
           }
        })

        //观察登录的状态，如果登录后，则重新加载数据
        appViewModel.userinfo.observe(viewLifecycleOwner, Observer {userInfo->
            userInfo?.let {
                // Null userinfo is skipped, so only a non-null user triggers a reload.
                lazyLoadData()
            }
        })
    }

    companion object {
        /**
         * Packs cid and isNew into the arguments bundle of a fresh instance.
         */
        fun newInstance(cid: Int, isNew: Boolean): RecommendResourceFragment {
            val args = Bundle()
            args.putInt("cid", cid)
            args.putBoolean("isNew", isNew)
            val fragment = RecommendResourceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun layoutId() = R.layout.include_list
}
