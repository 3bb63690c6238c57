/*
 * Lets the user multi-select books from the shelf in a three-column grid and remove them after a
 * confirmation dialog. Initial load, pull-to-refresh, load-more and the status-page retry all call
 * getShelfBookData(false). The shelfData observer fills the adapter through loadListData.
 * Selection lives in each item's select flag, and the toolbar title is rebuilt from getSelectData
 * after every change. Deletion goes through delShelfList, and the delResult observer either posts
 * a shelf event and navigates up or reloads the list. initView must assign loadsir before
 * lazyLoadData or the retry callback touch it, because it is lateinit.
 */
package com.vellazo.ui.fragment.shelf

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.event.MainEvent
import com.vellazo.app.ext.init
import com.vellazo.app.ext.initClose
import com.vellazo.app.ext.initFooter
import com.vellazo.app.ext.loadListData
import com.vellazo.app.ext.loadServiceInit
import com.vellazo.app.ext.showLoading
import com.vellazo.app.ext.showMessage
import com.vellazo.app.weight.recyclerview.DefineLoadMoreView
import com.vellazo.databinding.FragmentShelfControllerBinding
import com.vellazo.ui.adapter.ShelfControllerAdapter
import com.vellazo.viewmodel.state.ShelfViewModel
import com.kingja.loadsir.core.LoadService
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import me.hgj.jetpackmvvm.ext.nav
import org.greenrobot.eventbus.EventBus

class ShelfControllerFragment : BaseFragment<ShelfViewModel, FragmentShelfControllerBinding>() {
    val shelfControllerAdapter by lazy { ShelfControllerAdapter(ArrayList()) }
    private lateinit var loadsir: LoadService<Any>
    private var footView: DefineLoadMoreView? = null
    /**
     * Changed only by the selectAll menu item, never by single-item taps; it decides the label
     * shown and the value written to every item on the next toggle.
     */
    private var isSelectAll = false

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_select, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Runs again after each invalidateOptionsMenu, so the label and the selected count in the
     * title always follow the latest toggle.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (isSelectAll){
            menu.findItem(R.id.selectAll).setTitle("取消")
        }else{
            menu.findItem(R.id.selectAll).setTitle("全选")
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).init("已选（" + getSelectData() + ")")
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Counts items whose select flag is true, rescanning the whole list on each call; an empty
     * list gives 0, and five items with two selected give 2.
     */
    fun getSelectData(): Int {
        var count = 0
        for (shelf in shelfControllerAdapter.data) {
            if (shelf.select) count++
        }
        return count
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.selectAll -> {
                // Writes the opposite of the current flag to every item, so with isSelectAll false
                // all items become selected and the flag then flips to true.
                shelfControllerAdapter.data.forEachIndexed { index, shelf ->
                    shelf.select = !isSelectAll
                    shelfControllerAdapter.setData(index, shelf)
                }
                isSelectAll = !isSelectAll
                // Forces onPrepareOptionsMenu to run again so the label and count catch up; the !!
                // throws if the fragment is detached from its activity.
                ActivityCompat.invalidateOptionsMenu(activity!!)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        mDatabind.click = ProxyClick()

        //初始化状态页面管理类
        loadsir = loadServiceInit(requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)) {
            loadsir.showLoading()
            mViewModel.getShelfBookData(false)
        }

        //toolbar初始化
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        mActivity.setSupportActionBar(toolbar)
        toolbar.initClose("已选（" + getSelectData() + ")") { nav().navigateUp() }

        //初始化recyclerView
        footView = requireView().findViewById<SwipeRecyclerView>(R.id.recycler_view).init(GridLayoutManager(context, 3), shelfControllerAdapter)
            .initFooter(SwipeRecyclerView.LoadMoreListener { mViewModel.getShelfBookData(false) })
        //初始化SwipeRefreshLayout
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).init {
            mViewModel.getShelfBookData(false)
        }
        //条目点击事件
        shelfControllerAdapter.setOnItemClickListener { _, _, position ->
            val book = shelfControllerAdapter.getItem(position)
            // Both branches flip the flag before rebuilding the title, so the count already
            // includes this tap.
            if (book.select) {
                book.select = false
                requireView().findViewById<Toolbar>(R.id.toolbar).init("已选（" + getSelectData() + ")")
                shelfControllerAdapter.setData(position, book)
            } else {
                book.select = true
                requireView().findViewById<Toolbar>(R.id.toolbar).init("已选（" + getSelectData() + ")")
                shelfControllerAdapter.setData(position, book)
            }
            // Redraws the tapped cell after setData has stored the updated item.
            shelfControllerAdapter.notifyItemChanged(position)
        }
    }


    override fun createObserver() {
        super.createObserver()
        mViewModel.shelfData.observe(viewLifecycleOwner, Observer {
            // Hands the result to loadListData with the adapter, status pages, list and refresh
            // layout, then refreshes the count, since the items may have been replaced.
            loadListData(it, shelfControllerAdapter, loadsir, requireView().findViewById(R.id.recycler_view), requireView().findViewById(R.id.swipe_refresh)
            )
            requireView().findViewById<Toolbar>(R.id.toolbar).init("已选（" + getSelectData() + ")")
        })
        mViewModel.delResult.observe(viewLifecycleOwner, Observer {
            if (it) {
                // On success, posts MainEvent with SHELF and true on the default EventBus before
                // leaving the screen; on failure, shows a toast and reloads.
                EventBus.getDefault().post(MainEvent(MainEvent.SHELF, true))
                nav().navigateUp()
            } else {
                ToastUtils.showShort("移除图书异常")
                lazyLoadData()
            }
            requireView().findViewById<Toolbar>(R.id.toolbar).init("已选（" + getSelectData() + ")")
        })
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        loadsir.showLoading()
        mViewModel.getShelfBookData(false)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_shelf_controller
    }

    inner class ProxyClick {


        fun deleteBook() {
            showMessage("是否要移出书架？", "温馨提醒", "确定", {
                // Passes the adapter's full list, including unselected items, to delShelfList; the
                // cancel callback does nothing.
                mViewModel.delShelfList(shelfControllerAdapter.data)
            }, "取消", {

            })
        }

    }

}
