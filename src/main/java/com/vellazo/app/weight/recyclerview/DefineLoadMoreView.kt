/*
 * A footer view for SwipeRecyclerView that shows one of four states: loading with a spinner,
 * waiting for a tap, no more or empty data, and an error text. The list calls the LoadMoreView
 * callbacks to switch between them. onWaitToLoadMore hands over the listener, and a later tap on
 * the footer fires it after switching the footer back to loading.
 */
package com.vellazo.app.weight.recyclerview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * 列表的加载更多页脚：加载中、没有更多、出错，点击时重新加载
 */
class DefineLoadMoreView(context: Context) : LinearLayout(context), SwipeRecyclerView.LoadMoreView, View.OnClickListener {

    private val progressBar = ProgressBar(context)
    private val tipsView = TextView(context)
    /**
     * This stays null until onWaitToLoadMore, and taps do nothing until then.
     */
    private var loadMoreListener: SwipeRecyclerView.LoadMoreListener? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(48f))
        gravity = Gravity.CENTER
        addView(progressBar, LayoutParams(ConvertUtils.dp2px(20f), ConvertUtils.dp2px(20f)))
        addView(tipsView)
        // Hidden until the first state callback arrives.
        visibility = GONE
        setOnClickListener(this)
    }

    override fun onLoading() {
        visibility = VISIBLE
        progressBar.visibility = VISIBLE
        tipsView.text = "正在努力加载，请稍后"
    }

    override fun onLoadFinish(dataEmpty: Boolean, hasMore: Boolean) {
        if (hasMore) {
            // INVISIBLE rather than GONE keeps the 48dp of space while more pages remain.
            visibility = INVISIBLE
        } else {
            visibility = VISIBLE
            progressBar.visibility = GONE
            tipsView.text = if (dataEmpty) "暂时没有数据" else "没有更多数据啦"
        }
    }

    override fun onWaitToLoadMore(loadMoreListener: SwipeRecyclerView.LoadMoreListener) {
        this.loadMoreListener = loadMoreListener
        visibility = VISIBLE
        progressBar.visibility = GONE
        tipsView.text = "点我加载更多"
    }

    override fun onLoadError(errorCode: Int, errorMessage: String) {
        visibility = VISIBLE
        progressBar.visibility = GONE
        tipsView.text = errorMessage
    }

    override fun onClick(v: View) {
        loadMoreListener?.let {
            // Loading is shown before the request starts, so the spinner is up while the next page
            // loads.
            onLoading()
            it.onLoadMore()
        }
    }
}
