/*
 * Pads every list item by fixed pixel gaps, and only position 0 gets a top gap, so the gap between
 * items is topBottom, not twice that.
 */
package com.vellazo.app.weight.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项的间距：左右各 leftRight，上下各 topBottom（首项之上也有）
 */
class SpaceItemDecoration(private val leftRight: Int, private val topBottom: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = leftRight
        outRect.right = leftRight
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = topBottom
        outRect.bottom = topBottom
    }
}
