/*
 * Lets the user pick entries from their collected resources and remove them from the collection.
 * ResourceViewModel loads the list into ResourceSelectAdapter. Tapping a row or the select-all
 * menu item flips each item's select flag. The toolbar title then shows the count from
 * getSelectData, which also rebuilds selectIds. ProxyClick.removeCollection sends selectIds to
 * unCollect after confirmation, and a successful result reloads the list, so selectIds must be
 * rebuilt by getSelectData before removal reads it.
 */
package com.vellazo.ui.fragment.resource

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ConvertUtils
import com.vellazo.R
import com.vellazo.appViewModel
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.ext.init
import com.vellazo.app.ext.initClose
import com.vellazo.app.ext.jumpByLogin
import com.vellazo.app.ext.loadListData
import com.vellazo.app.ext.loadServiceInit
import com.vellazo.app.ext.showLoading
import com.vellazo.app.ext.showMessage
import com.vellazo.app.weight.recyclerview.SpaceItemDecoration
import com.vellazo.data.model.bean.ResourcesResponse
import com.vellazo.databinding.FragmentResourceSelectBinding
import com.vellazo.ui.adapter.ResourceSelectAdapter
import com.vellazo.viewmodel.state.ResourceViewModel
import com.kingja.loadsir.core.LoadService
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState

class SelectResourceFragment : BaseFragment<ResourceViewModel, FragmentResourceSelectBinding>() {
    /**
     * Decides both the select-all menu title and the value written to every item on the next
     * select-all press.
     */
    private var isSelectAll:Boolean=false

    override fun layoutId(): Int {
       return R.layout.fragment_resource_select
    }

    // 列表的加载状态服务，在 initView 中初始化
   private lateinit var loadsir: LoadService<Any>
    // 定义一个私有的 Lazy<ResourceSelectAdapter>
    private val resourceSelectAdapter: ResourceSelectAdapter by lazy {
        ResourceSelectAdapter(arrayListOf())
    }
    /**
     * Comma-joined userSiteId values of selected items, rebuilt on every getSelectData call; empty
     * when nothing is selected.
     */
    var selectIds:String=""
    companion object {
        /**
         * Packs cid and isNew into the fragment arguments under the keys "cid" and "isNew".
         */
        fun newInstance(cid: Int,isNew:Boolean): SelectResourceFragment {
            val args = Bundle()
            args.putInt("cid", cid)
            args.putBoolean("isNew",isNew)
            val fragment = SelectResourceFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreateOptionsMenu( menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_select, menu)
        super.onCreateOptionsMenu(menu, inflater) // 调用父类的方法
    }
    /**
     * Runs again after each invalidateOptionsMenu call, so the menu title and the toolbar count
     * follow the current selection.
     */
    override fun onPrepareOptionsMenu( menu: Menu) {
        if(isSelectAll){
            menu.findItem(R.id.selectAll).title="取消"
        }else{
            menu.findItem(R.id.selectAll).title="全选"
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).init("已选（"+getSelectData()+")")
        super.onPrepareOptionsMenu(menu)
    }
    /**
     * Walks every item, counting selected ones and appending their ids; e.g. ids 3 (selected), 5
     * (not), 9 (selected) give 2 and "3,9", while an empty list gives 0 and "".
     */
    fun getSelectData():Int{
        var count=0
        selectIds=""
       resourceSelectAdapter.data.forEach {
            if(it.select){
                count++
                if(selectIds.isEmpty()){
                    selectIds=it.userSiteId.toString()
                }else{
                    selectIds=selectIds+","+it.userSiteId
                }
            }
        }
        return count
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId==R.id.selectAll){
            // Every item gets the opposite of the current flag before it flips, so the first press
            // selects all and the next clears all, whatever was toggled by hand in between.
            resourceSelectAdapter.data.forEachIndexed{index,item->
                item.select=!isSelectAll
                resourceSelectAdapter.setData(index,item)
            }
            isSelectAll=!isSelectAll
            // Triggers onPrepareOptionsMenu, which swaps the menu title and recounts the toolbar
            // total.
            ActivityCompat.invalidateOptionsMenu(activity)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without this call the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks.
        setHasOptionsMenu(true)
        mDatabind.click = ProxyClick()
        // 将ProxyClick服务解析成Databinding点击事件
        //初始化LoadService服务
        loadsir = loadServiceInit(requireView().findViewById(R.id.swipeRefresh)) {
            //点击重试时触发的操作
            nav().jumpByLogin {
                nav().jumpByLogin {
                    // On retry, the loading layout is shown before the data is fetched again.
                    loadsir.showLoading()

                    mViewModel.getUserCollectResourcesData()
                }
            }
        }
        val toolbar: Toolbar =  requireView().findViewById(R.id.toolbar)
        // Makes this toolbar the action bar, so menu_select is inflated into it.
        mActivity.setSupportActionBar(toolbar)
        // 调用 nav() 扩展函数，参数是一个 Lambda 表达式，表示点击导航图标后的操作
        toolbar.initClose("已选（"+getSelectData()+")") { nav().navigateUp() }
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).init(
            LinearLayoutManager(context), resourceSelectAdapter
        ).addItemDecoration(SpaceItemDecoration(0, ConvertUtils.dp2px(8F)))

        // Pull-to-refresh refetches without showing the loading layout.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).init {
            mViewModel.getUserCollectResourcesData()
        }
        resourceSelectAdapter.setOnItemClickListener { _, _, position ->
            val item: ResourcesResponse = resourceSelectAdapter.getItem(position)
            item.select = !item.select
            resourceSelectAdapter.setData(position,item)
            // Redraws only the tapped row, then the toolbar title is recounted.
            resourceSelectAdapter.notifyItemChanged(position)
            requireView().findViewById<Toolbar>(R.id.toolbar).init("已选（"+getSelectData()+")")
        }


    }


    override fun createObserver() {
        mViewModel.userDataState.observe(viewLifecycleOwner, Observer {
            // loadListData receives the adapter, the load service, the list and the refresh
            // layout, and updates them from the result.
            loadListData(it,resourceSelectAdapter,loadsir,requireView().findViewById(R.id.recyclerView),requireView().findViewById(R.id.swipeRefresh))
            // Loaded items come unselected, so the flag, the count and selectIds are rebuilt from them.
            isSelectAll=false
            ActivityCompat.invalidateOptionsMenu(activity)
        })
        mViewModel.unCollectResult.observe(viewLifecycleOwner, Observer {
            // On success the list is reloaded so removed entries disappear; on failure errorMsg is
            // shown.
            parseState(it, {
              lazyLoadData()

            }, {
                showMessage(it.errorMsg)
            })
        })
        // 当登录状态发生改变时，会自动执行这里面的回调
        appViewModel.userinfo.observe(viewLifecycleOwner, Observer {
            // A null userinfo is ignored, so nothing loads until a user is present.
            if (it != null) {
                // 表示登录了，加载数据
                lazyLoadData()
            }
        })
    }


    override fun lazyLoadData() {
        super.lazyLoadData()
        // The loading layout stays until the userDataState observer handles the result.
        loadsir.showLoading()

        mViewModel.getUserCollectResourcesData()
    }



    /**
     * 代理类，这个类中的方法名需要唯一，不然布局中的方法调用不到高
     * 可以将一些点击事件，处理的代码写在这里，然后布局中使用这些方法
     */
    inner class ProxyClick {
        /**
         * Asks for confirmation; only the 确定 button sends unCollect with the current selectIds,
         * and 取消 does nothing.
         */
        fun removeCollection() {
            showMessage("是否要取消收藏？","温馨提醒","确定",{
                mViewModel. unCollect(selectIds)
            },"取消",{

            })
        }

    }
}
