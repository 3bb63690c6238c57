/*
 * Shows a browsable list of folders and files, starting from the path given by the sdcard string.
 * Every load request (first load, retry, pull-to-refresh, footer, folder tap, toolbar close) goes
 * to LocationViewModel.inflateListView, and the resultData observer feeds each result into the
 * adapter. The oldTitle list in the view model acts as a stack of opened folder names from which
 * oldTitlePath() builds the current path. Confirming a tapped file posts a BookEvent on EventBus.
 * loadsir is lateinit and is assigned in initView, so createObserver and lazyLoadData depend on
 * initView having run first.
 */
package com.vellazo.ui.fragment.scan

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.event.BookEvent
import com.vellazo.app.ext.init
import com.vellazo.app.ext.initClose
import com.vellazo.app.ext.initFloatBtn
import com.vellazo.app.ext.initFooter
import com.vellazo.app.ext.loadListData
import com.vellazo.app.ext.loadServiceInit
import com.vellazo.app.ext.setUiTheme
import com.vellazo.app.ext.showLoading
import com.vellazo.app.ext.showMessage
import com.vellazo.app.weight.recyclerview.DefineLoadMoreView
import com.vellazo.appViewModel
import com.vellazo.data.model.bean.LocationFile
import com.vellazo.databinding.FragmentLocationBinding
import com.vellazo.ui.adapter.LocationAdapter
import com.vellazo.viewmodel.request.LocationViewModel
import com.kingja.loadsir.core.LoadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import org.greenrobot.eventbus.EventBus
import org.readium.r2.testapp.utils.extensions.color
import kotlin.coroutines.CoroutineContext

/**
 * These extension properties call findViewById on every access, so each use looks the view up
 * again.
 */
private val android.view.View.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
private val android.view.View.swipeRefresh get() = findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh)
private val android.view.View.recyclerView get() = findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.recyclerView)
private val android.view.View.floatbtn get() = findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.floatbtn)

class LocationFragment : BaseFragment<LocationViewModel, FragmentLocationBinding>(), CoroutineScope {

    //视图状态部署服务
    private lateinit var loadsir: LoadService<Any>

    //封装页脚辅助类
    private var footView: DefineLoadMoreView? = null

    // Bound to this fragment, so the folder stack in oldTitle lasts as long as the fragment's
    // ViewModel store.
    private val locationViewModel: LocationViewModel by viewModels()

    private val locationAdapter: LocationAdapter by lazy { LocationAdapter(arrayListOf()) }

    override fun layoutId() = R.layout.fragment_location

    override fun initView(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        val toolBar = requireView().toolbar
        mActivity.setSupportActionBar(toolBar)
        toolBar.initClose(getString(R.string.sdcard)) {
            // Going up only pops the stack when it holds at least one folder; with an empty stack
            // the close action reloads nothing.
            if (locationViewModel.oldTitle.isNotEmpty()) {
                locationViewModel.oldTitle.removeAt(locationViewModel.oldTitle.size - 1)
                toolBar.title = locationViewModel.oldTitlePath()
                // The title was just set from oldTitlePath(), so its text is the parent path to
                // reload.
                locationViewModel.inflateListView(toolBar.title.toString())
            }
        }
        //初始化状态视图管理类
        loadsir =
            loadServiceInit(requireView().swipeRefresh) { //点击重试时触发的操作
                // Refers to loadsir inside its own initializer, which works because the retry
                // lambda only runs later, after the assignment.
                loadsir.showLoading()
                locationViewModel.inflateListView(locationViewModel.oldTitlePath())
            }

        val recyclerView = requireView().recyclerView.init(
            LinearLayoutManager(context), locationAdapter
        )
        // The footer's load-more request reloads the current stacked path, not a next page offset.
        footView = recyclerView.initFooter {
            locationViewModel.inflateListView(locationViewModel.oldTitlePath())
        }
        context?.let {
            requireView().floatbtn.setBackgroundColor(it.color(R.color.colorControlNormal))
        }
        recyclerView.initFloatBtn(requireView().floatbtn)
        requireView().swipeRefresh.init {
            locationViewModel.inflateListView(locationViewModel.oldTitlePath())
        }
        locationAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as LocationFile
            // Only the value 1 marks a folder; any other value takes the file branch.
            if (data.isFolder() == 1) {
                // The folder name is pushed before the toolbar is updated, so oldTitlePath()
                // already includes it.
                locationViewModel.oldTitle.add(data.bookName)
                toolBar.init(locationViewModel.oldTitlePath())
                // Loads the item's own path, while refresh, footer and retry rebuild the path from
                // the title stack.
                locationViewModel.inflateListView(data.path)
            } else {
                //加入本地管理
                showMessage(
                    "是否要加入本地管理文件？", "温馨提醒", "确定",
                    {
                        // A file without a uri closes the dialog without posting an event.
                        data.uri?.let { uri ->
                            val uriList: ArrayList<Uri> = ArrayList()
                            uriList.add(uri)
                            EventBus.getDefault().post(BookEvent.getInstance(uriList))
                        }

                    }, "取消", {}
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.scan_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_scan_go) {
            // Opens the scan screen, then still returns the superclass result.
            nav().navigateAction(R.id.action_to_scanFragment)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun createObserver() {
        super.createObserver()
        //监听列表请求结果
        locationViewModel.resultData.observe(viewLifecycleOwner, Observer { resultState ->
            loadListData(
                resultState,
                locationAdapter,
                loadsir,
                requireView().recyclerView,
                requireView().swipeRefresh
            )
            // Runs after every result, including footer loads, so the list always jumps back to
            // the top.
            requireView().recyclerView.scrollToPosition(0)
        })
        //全局监听主题色改变
        appViewModel.appColor.observeInFragment(this, Observer {
            // Each theme colour change is applied again to the button, the refresh layout and the
            // state views.
            requireView().run {
                setUiTheme(
                    it, floatbtn, swipeRefresh, loadsir
                )
            }
        })
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        loadsir.showLoading()
        // Shows loading and then asks for the starting path.
        locationViewModel.inflateListView(getString(R.string.sdcard))
    }

    // Coroutines launched from this fragment run on the main thread.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

}
