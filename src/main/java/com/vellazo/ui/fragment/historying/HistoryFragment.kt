/*
 * Shows the reading history as a grid and opens a chosen book in the reader. initView wires the
 * toolbar, the LoadService status views, the grid, pull-to-refresh and item clicks, and registers
 * the fragment with EventBus. Retry, refresh, lazyLoadData and the HISTORY event all ask
 * mViewModel.loadHistoryBookData for data. The result comes back through historyBookData, which
 * createObserver uses to fill the adapter or show the empty or error view, and to re-check the
 * clear-history menu item. openBook turns the book's href into a FileAsset, opens it with
 * MainActivity.streamer in the fragment's coroutine scope and hands the publication to the
 * navigator launcher.
 */
package com.vellazo.ui.fragment.historying

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.event.MainEvent
import com.vellazo.app.ext.copyToTempFile
import com.vellazo.app.ext.init
import com.vellazo.app.ext.loadServiceInit
import com.vellazo.app.ext.prepareToServe
import com.vellazo.app.ext.showEmptyForHistory
import com.vellazo.app.ext.showError
import com.vellazo.app.ext.showLoading
import com.vellazo.app.ext.showMessage
import com.vellazo.data.model.bean.HistoryBook
import com.vellazo.databinding.FragmentHistoryBinding
import com.vellazo.ui.activity.MainActivity
import com.vellazo.ui.adapter.HistoryAdapter
import com.vellazo.viewmodel.request.RequestHistoryViewModel
import com.kingja.loadsir.core.LoadService
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import java.io.File
import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.publication.services.protectionError
import org.readium.r2.shared.publication.services.isRestricted
import org.readium.r2.testapp.utils.NavigatorContract

/**
 * Implements CoroutineScope so that the bare launch in openBook runs on the main dispatcher within
 * the lifecycle scope.
 */
class HistoryFragment : BaseFragment<RequestHistoryViewModel, FragmentHistoryBinding>(),
    CoroutineScope {
    /**
     * Starts empty and is filled by setList in the observer. Its itemCount decides whether the
     * clear menu item is shown.
     */
    private val historyAdapter: HistoryAdapter by lazy { HistoryAdapter(arrayListOf()) }
    /**
     * Assigned in initView. lazyLoadData and the observer use it, so they must not run before
     * initView.
     */
    private lateinit var loadsir: LoadService<Any>

    // Cancelled with the fragment, like ShelfFragment's scope.
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext + Dispatchers.Main

    override fun layoutId() = R.layout.fragment_history

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val tvTitle = requireView().findViewById<TextView>(R.id.tvTitle)
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        mActivity.setSupportActionBar(toolbar)
        // The toolbar title is blanked so the heading appears only through tvTitle.
        toolbar.title = ""
        tvTitle.text = getString(R.string.menu_reading)

        // The retry lambda reads loadsir only when clicked, which is after this assignment has
        // finished.
        loadsir = loadServiceInit(swipeRefresh) {
            //点击重试
            loadsir.showLoading()
            mViewModel.loadHistoryBookData()
        }
        //初始化recyclerview
        val manager = GridLayoutManager(context, 3)
        // Position 0 takes all 3 columns and every other item takes 1. With 7 items, item 0 fills
        // the first row, then items 1 to 3 and 4 to 6 form two more rows.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) 3 else 1
            }
        }
        val recyclerView = requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)
        recyclerView.init(manager, historyAdapter)
        //初始化 SwipeRefreshLayout
        swipeRefresh.init { mViewModel.loadHistoryBookData() }

        historyAdapter.setOnItemClickListener { _, _, position ->
            openBook(historyAdapter.getItem(position),position)
        }
    }

    fun openBook(
        historyBook: HistoryBook,position:Int
        ) {
        launch {
            val book = historyBook.book
            // A local path makes the URL constructor throw, which yields null here. Both that case
            // and a null from copyToTempFile fall back to File(book.href) below.
            val resource = try {
                // Resolve a remote URL
                URL(book.href).copyToTempFile()
                    ?.let { FileAsset(it) }
            } catch (e: Exception) {
                null
            }

            val asset: FileAsset = resource ?: FileAsset(File(book.href))
            // Opening can involve user interaction, such as a password prompt, so the activity is
            // passed as the sender.
            MainActivity.streamer.open(asset, allowUserInteraction = true, sender = activity)
                .onSuccess {
                    dismissLoading()
                    it.apply {
                        // A restricted publication is not opened. Its protectionError is logged
                        // and shown if present, and the coroutine returns before navigation.
                        if (isRestricted) {
                            protectionError.let {
                                if (it != null) {
                                    LogUtils.e(it)
                                    ToastUtils.showShort("错误：$it")
                                }
                            }
                            return@launch
                        }

                        // The asset is prepared for serving before the navigator is launched with
                        // the localBaseUrlOf address.
                        prepareToServe(this, asset)

                        // The Input passes the file, its media type, the publication and the book
                        // id. It also passes the saved locator (null when the id is null), a flag
                        // that is true only when a remote copy was made, and the local base URL
                        // built from the asset name and localPort.
                        MainActivity.navigatorLauncher.launch(
                            NavigatorContract.Input(
                                asset.file,
                                asset.mediaType(),
                                it,
                                book.id,
                                book.id?.let { bookId -> MainActivity.database.books.currentLocator(bookId) },
                                resource != null,
                                Publication.localBaseUrlOf(asset.name, MainActivity.localPort)
                            )
                        )
                    }
                }
                .onFailure {
                    LogUtils.e(it)
                    dismissLoading()
                    ToastUtils.showShort("错误：图书打开异常，" + it.message)
                }
        }
        // launch does not wait, so these lines run right away, before the book has finished
        // opening.
        mViewModel.updateHistoryBook(historyBook)
        // The clicked book is recorded, and the list is reloaded unless the click was on position
        // 0.
        if (position != 0) lazyLoadData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.reading_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        //如果集合是空的，就不显示删除按钮了
        val item = menu.findItem(R.id.menu_reading_clearn)
        // The clear item is hidden when the list is empty. It can be null if the menu has not been
        // inflated yet.
        item?.isVisible = historyAdapter.itemCount != 0
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the clear item is handled here. Every selection still falls through to super for
        // the return value.
        if (item.itemId == R.id.menu_reading_clearn) {
            // History is deleted only through the positive button. The negative button does
            // nothing.
            showMessage(
                "确定要清除所有阅读记录吗",
                positiveButtonText = "清理",
                positiveAction = { mViewModel.delAllHistory() },
                negativeButtonText = "取消"
            )
        }
        return super.onOptionsItemSelected(item)
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.historyBookData.observe(viewLifecycleOwner, Observer { state ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)
                .loadMoreFinish(state.isEmpty, state.hasMore)
            if (state.isSuccess) {
                // An empty successful result clears the adapter's list and switches to the history
                // empty view.
                if (state.isEmpty) {
                    historyAdapter.data.clear()
                    loadsir.showEmptyForHistory()
                } else {
                    loadsir.showSuccess()
                    historyAdapter.setList(state.listData)
                }
                val menu = requireView().findViewById<Toolbar>(R.id.toolbar).menu
                // Called directly on the toolbar's menu so the clear item's visibility follows the
                // new item count.
                onPrepareOptionsMenu(menu)
            } else {
                loadsir.showError(state.errMessage)
            }
        })
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The loading view is shown first. The observer later replaces it with content, the empty
        // view or the error view.
        loadsir.showLoading()
        mViewModel.loadHistoryBookData()
    }

    /**
     * Delivered on the main thread. Only events whose position is HISTORY trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMain(message: MainEvent) {
        if (message.position == MainEvent.HISTORY) {
            lazyLoadData()
        }
    }
}
