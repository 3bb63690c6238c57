/*
 * Scans storage for book files, lists them, and lets the user pick some to post back as URIs.
 * Loading runs lazyLoadData, then checkScanPermission, then startScanBook; the view model's
 * scanFiles callback ends in scanEnd, which fills the adapter. Each LocationFile's select flag is
 * the selection state, copied into mViewModel.selectBookItems and uploadNum by getSelectData or
 * setSelectAll. The select-all menu title follows isSelectAll through invalidateOptionsMenu and
 * onPrepareOptionsMenu.
 */
package com.vellazo.ui.fragment.scan

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.event.BookEvent
import com.vellazo.app.ext.init
import com.vellazo.app.ext.initClose
import com.vellazo.app.ext.loadServiceInit
import com.vellazo.app.ext.showLoading
import com.vellazo.data.model.bean.LocationFile
import com.vellazo.databinding.FragmentScanBinding
import com.vellazo.ui.activity.MainActivity
import com.vellazo.ui.adapter.LocationAdapter
import com.vellazo.viewmodel.state.ScanViewModel
import com.kingja.loadsir.core.LoadService
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.nav
import org.greenrobot.eventbus.EventBus
import android.net.Uri

/**
 * 描述　: 本地导入界面
 */
class ScanFragment : BaseFragment<ScanViewModel, FragmentScanBinding>() {


    /**
     * Starts empty; scanEnd replaces its contents with mViewModel.bookItems.
     */
    val locationAdapter: LocationAdapter by lazy { LocationAdapter(arrayListOf()) }
    /**
     * Assigned in initView; checkScanPermission calls showLoading on it, so it must be set before
     * any scan starts.
     */
    private lateinit var loadsir: LoadService<Any>
    /**
     * Toggled only by the select-all menu item. Item clicks do not update it.
     */
    private var isSelectAll:Boolean = false


    /**
     * 布局id
     */
    override fun layoutId(): Int {
        return R.layout.fragment_scan
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        setHasOptionsMenu(true)
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        val title = getString(R.string.scan_book)
        toolbar.initClose(title) {
            nav().navigateUp()
        }
        mActivity.setSupportActionBar(toolbar)
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        //状态页配置
        loadsir = loadServiceInit(swipeRefresh) {
            //点击重试
            checkScanPermission()
        }
        val recyclerView = requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)
        recyclerView.init(LinearLayoutManager(context), locationAdapter)

        //顶部刷新时间
        swipeRefresh.init{
            lifecycleScope.launch {
                delay(300)
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            }
        }
        // Flips the clicked item's flag and redraws that row. getSelectData then rebuilds the
        // whole selection and the count.
        locationAdapter.setOnItemClickListener { adapter, view, position ->
            val locationFile: LocationFile = locationAdapter.getItem(position)
            if (locationFile.select) {
                locationFile.select = false
                locationAdapter.setData(position, locationFile)
            } else {
                locationFile.select = true
                locationAdapter.setData(position, locationFile)
            }
            mViewModel.uploadNum.value = getSelectData()
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mViewModel.isActive = false
            // job may be null; then only the isActive flag changes.
            mViewModel.job?.cancel()
        }

        requireView().findViewById<TextView>(R.id.tv_upload).setOnClickListener {
            // Does nothing when nothing is selected. Items with a null uri are skipped, so the
            // posted list can be shorter than the selection.
            if (mViewModel.selectBookItems.isNotEmpty()) {
                val uriList = arrayListOf<Uri>()
                for (selectBookItem in mViewModel.selectBookItems) {
                    selectBookItem.uri?.let { uriList.add(it) }
                }
                EventBus.getDefault().post(BookEvent.getInstance(uriList))
                nav().navigateUp()
            }
        }
    }

    /**
     * Clears selectBookItems and refills it from adapter items whose select is true, returning
     * their number. With five items and the second and fourth selected, the list holds those two
     * and 2 is returned.
     */
    fun getSelectData(): Int {
        var selectNum = 0
        mViewModel.selectBookItems.clear()
        locationAdapter.data.forEach {
            if (it.select) {
                selectNum++
                mViewModel.selectBookItems.add(it)
            }
        }
        return selectNum
    }

    private fun setSelectAll() {
        // Every item gets the new flag, so mixed selections become all-on or all-off. For example,
        // 2 of 5 selected becomes 5 of 5 when the flag turns true.
        isSelectAll = !isSelectAll
        locationAdapter.data.forEach {
            it.select = isSelectAll
        }
        if (isSelectAll) {
            mViewModel.selectBookItems.clear()
            mViewModel.selectBookItems.addAll(locationAdapter.data)
            mViewModel.uploadNum.value = locationAdapter.data.size
        } else {
            mViewModel.selectBookItems.clear()
            mViewModel.uploadNum.value = 0
        }
        locationAdapter.notifyDataSetChanged()
        // Makes the menu re-run onPrepareOptionsMenu so the title matches the new flag.
        mActivity.invalidateOptionsMenu()
    }

    private fun checkScanPermission(){
        // The loading page and scan start only inside the permission callback.
        MainActivity.permissionHelper.storagePermission{
            loadsir.showLoading()
            startScanBook()
        }
    }

    /**
     * 开始扫描本地书籍
     */
    private fun startScanBook() {
        mViewModel.loadBook.value = true
        val startTime = System.currentTimeMillis()
        // Cleared so results of an earlier scan do not pile up with the new ones.
        mViewModel.bookItems.clear()
        val cacheDir = requireContext().cacheDir?.absolutePath
        var path = ""
        if (cacheDir == null) {
            path =""
        } else {
            // A cache dir of /x/cache gives /x/cache/download/public as the second scan root after
            // /sdcard.
            path = cacheDir+"/download/public"
        }
        mViewModel.scanFiles(arrayOf("/sdcard", path)) {
            // Logs the scan's elapsed milliseconds before showing results.
            LogUtils.d("chx", "结束遍历" + (System.currentTimeMillis() - startTime))
            scanEnd()
        }
    }

    /**
     * 显示成功页面
     */
    private fun scanEnd() {
        loadsir.showSuccess()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        // The adapter's list is replaced with the view model's results. loadBook, set true at scan
        // start, is then cleared.
        locationAdapter.setList(mViewModel.bookItems)
        mViewModel.loadBook.value = false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_select, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.selectAll ->{
                setSelectAll()
            }
        }
        // The selectAll case still falls through to super, so its return value is used.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Shows "取消" while everything is selected and "全选" otherwise.
        if (isSelectAll) {
            val item = menu.findItem(R.id.selectAll)
            item.title = "取消"
        } else {
            val item = menu.findItem(R.id.selectAll)
            item.title = "全选"
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun createObserver() {
        super.createObserver()
    }

    /**
     * 懒加载
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        // The first scan starts here, gated by the storage permission.
        checkScanPermission()
    }

    override fun onDestroy() {
        // Clears isActive before the fragment is torn down.
        mViewModel.isActive = false
        super.onDestroy()
    }
}
