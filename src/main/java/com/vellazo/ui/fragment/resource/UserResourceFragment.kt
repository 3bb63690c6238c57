/*
 * Shows the user's collected web resources in a pull-to-refresh list and reloads them through
 * ResourceViewModel.getUserCollectResourcesData. Results come back through userDataState, whose
 * observer picks the loading, empty, error or content page. loadsir is a lateinit field set in
 * initView, and lazyLoadData and the observer both use it, so initView must run first. Fetches
 * start on resume, on pull-to-refresh, on retry and whenever the app-wide userinfo becomes
 * non-null. Tapping an item either opens its URL in an external browser or navigates to the web
 * fragment.
 */
package com.vellazo.ui.fragment.resource

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.ext.init
import com.vellazo.app.ext.jumpByLogin
import com.vellazo.app.ext.loadServiceInit
import com.vellazo.app.ext.showEmpty
import com.vellazo.app.ext.showError
import com.vellazo.app.ext.showLoading
import com.vellazo.app.weight.recyclerview.SpaceItemDecoration
import com.vellazo.data.model.bean.WebResourcesResponse
import com.vellazo.databinding.IncludeListBinding
import com.vellazo.getAppViewModel
import com.vellazo.ui.adapter.ResourceAdapter
import com.vellazo.viewmodel.state.ResourceViewModel
import com.kingja.loadsir.core.LoadService
import com.umeng.commonsdk.UMConfigure
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

class UserResourceFragment : BaseFragment<ResourceViewModel, IncludeListBinding>() {

    companion object {
        /**
         * Stores cid and isNew in the arguments bundle under those exact keys, so they survive
         * fragment recreation.
         */
        fun newInstance(cid: Int, isNew: Boolean): UserResourceFragment {
            val args = Bundle()
            args.putInt("cid", cid)
            args.putBoolean("isNew", isNew)
            val fragment = UserResourceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var loadsir: LoadService<Any>
    private val resourcesAdapter: ResourceAdapter by lazy { ResourceAdapter(arrayListOf()) }
    /**
     * Looked up again on every access through requireView, so this only works while the fragment's
     * view exists; otherwise requireView throws IllegalStateException.
     */
    private val swipeRefresh get() = requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh)
    private val recyclerView get() = requireView().findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.recyclerView)


    override fun layoutId() = R.layout.include_list

    override fun initView(savedInstanceState: Bundle?) {
        // The retry callback is wrapped in nav().jumpByLogin, so the reload inside runs only as
        // that helper allows.
        loadsir = loadServiceInit(swipeRefresh) {
            nav().jumpByLogin {
                //点击重试时触发的操作
                loadsir.showLoading()
                mViewModel.getUserCollectResourcesData()
            }
        }
        // 8dp is converted to pixels for the current screen density before it is passed to
        // SpaceItemDecoration.
        recyclerView.init(LinearLayoutManager(context), resourcesAdapter).addItemDecoration(
            SpaceItemDecoration(
                0,
                ConvertUtils.dp2px(8f)
            )
        )
        swipeRefresh.init {
            mViewModel.getUserCollectResourcesData()
        }
        resourcesAdapter.setOnItemClickListener { _, view, position ->
            if (UMConfigure.sChannel == "HuaWei"){
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // If no installed app can handle the URL, startActivity throws, and the catch
                    // only prints a message.
                    intent.data = Uri.parse(resourcesAdapter.data[position].url)
                    startActivity(intent)
                } catch (e: Exception) {
                    println("当前手机未安装浏览器")
                }
            }else {
                // Builds a WebResourcesResponse from the tapped item, using siteName as the title
                // and always marking collect as false.
                nav().navigateAction(
                    R.id.action_to_webFragment,
                    Bundle().apply {
                        //文章dataBean ，加入是否收藏了的字段
                        putParcelable(
                            "resource", WebResourcesResponse(
                                title = resourcesAdapter.data[position].siteName,
                                url = resourcesAdapter.data[position].url,
                                rcmdSiteId = resourcesAdapter.data[position].rcmdSiteId,
                                siteName = resourcesAdapter.data[position].siteName,
                                siteIntro = resourcesAdapter.data[position].siteIntro,
                                collect = false
                            )
                        )
                    })
            }
        }

    }

    override fun lazyLoadData() {
        loadsir.showLoading()
        mViewModel.getUserCollectResourcesData()
    }

    /**
     * Each return to this fragment shows the loading page again and refetches.
     */
    override fun onResume() {
        super.onResume()
        lazyLoadData()
    }

    override fun createObserver() {
        mViewModel.userDataState.observe(viewLifecycleOwner, Observer { state ->
            swipeRefresh.isRefreshing = false
            recyclerView.loadMoreFinish(state.isEmpty, state.hasMore)
            if (state.isSuccess) {
                if (state.isEmpty) {
                    // The parentFragment cast requires this fragment to be hosted inside
                    // ResourceFragment and fails otherwise.
                    loadsir.showEmpty()
                    (parentFragment as ResourceFragment).requireView().findViewById<TextView>(R.id.tv_select).visibility = View.GONE
                }
                else{
                    (parentFragment as ResourceFragment).requireView().findViewById<TextView>(R.id.tv_select).visibility = View.VISIBLE
                    loadsir.showSuccess()
                    // setList replaces the whole list rather than appending, even though
                    // loadMoreFinish reports hasMore.
                    resourcesAdapter.setList(state.listData)
                }
            } else loadsir.showError(state.errMessage)
        })
        getAppViewModel().userinfo.observe(viewLifecycleOwner, Observer { userInfo ->
            if (userInfo != null) {  //监听登录状态
                lazyLoadData()
            }
        })
    }

}
