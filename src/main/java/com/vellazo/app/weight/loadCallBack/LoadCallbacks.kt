/*
 * Defines the page states for LoadSir, each a layout shown in place of content: loading, error,
 * empty, empty history and empty shelf search.
 */
package com.vellazo.app.weight.loadCallBack

import android.content.Context
import android.view.View
import com.kingja.loadsir.callback.Callback
import com.vellazo.R

class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_loading

    /**
     * 加载中不响应点击重试
     */
    override fun onReloadEvent(context: Context, view: View): Boolean = true
}

class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_error
}

class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_empty
}

class EmptyHistoryCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_empty_history
}

/**
 * 书架搜索无结果，tv_to_shelf 回到书架
 */
class EmptyShelfCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_empty_shelf
}
