/*
 * Helpers around LoadSir status pages. loadServiceInit wraps a view, and the show functions switch
 * between the loading, error, empty and empty-history pages. loadListData routes a ListDataUiState
 * into the adapter, the list footer, the refresh spinner and these pages.
 */
package com.vellazo.app.ext

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.vellazo.R
import com.vellazo.app.network.stateCallback.ListDataUiState
import com.vellazo.app.weight.loadCallBack.EmptyCallback
import com.vellazo.app.weight.loadCallBack.EmptyHistoryCallback
import com.vellazo.app.weight.loadCallBack.ErrorCallback
import com.vellazo.app.weight.loadCallBack.LoadingCallback
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * 在 view 上注册状态页，点击错误页或空页面时回调 callback
 */
fun loadServiceInit(view: View, callback: () -> Unit): LoadService<Any> =
    LoadSir.getDefault().register(view) { callback() }

fun LoadService<*>.showLoading() {
    showCallback(LoadingCallback::class.java)
}

/**
 * 错误页，message 为空时保留页面自带的提示
 */
fun LoadService<*>.showError(message: String = "") {
    // The text is set only for a non-empty message, and before showCallback makes the page
    // visible.
    if (message.isNotEmpty()) setCallBack(ErrorCallback::class.java) { _, view ->
        view.findViewById<TextView>(R.id.error_text).text = message
    }
    showCallback(ErrorCallback::class.java)
}

fun LoadService<*>.showEmpty() {
    showCallback(EmptyCallback::class.java)
}

fun LoadService<*>.showEmptyForHistory() {
    showCallback(EmptyHistoryCallback::class.java)
}

/**
 * 把列表请求结果交给 adapter：首页为空显示空页面，刷新替换数据，加载更多追加数据；
 * 失败时刷新显示错误页，加载更多显示在页脚
 */
fun <T> loadListData(
    data: ListDataUiState<T>,
    baseQuickAdapter: BaseQuickAdapter<T, *>,
    loadService: LoadService<*>,
    recyclerView: SwipeRecyclerView,
    swipeRefreshLayout: SwipeRefreshLayout,
    onError: () -> Unit = { loadService.showError(data.errMessage) },
    onEmpty: () -> Unit = { loadService.showEmpty() }
) {
    // The spinner stops for every outcome, success or failure.
    swipeRefreshLayout.isRefreshing = false
    if (data.isSuccess) {
        // The footer state is updated before the branch, so this also runs when the first page is
        // empty.
        recyclerView.loadMoreFinish(data.isEmpty, data.hasMore)
        when {
            // isFirstEmpty is tested before isRefresh, so it wins when both are set.
            data.isFirstEmpty -> onEmpty()
            data.isRefresh -> {
                baseQuickAdapter.setList(data.listData)
                loadService.showSuccess()
            }
            else -> {
                baseQuickAdapter.addData(data.listData)
                loadService.showSuccess()
            }
        }
    } else {
        // A failed refresh goes to onError, which by default shows the error page with errMessage.
        // A failed load-more keeps the loaded items and reports the error on the footer.
        if (data.isRefresh) onError() else recyclerView.loadMoreError(0, data.errMessage)
    }
}
