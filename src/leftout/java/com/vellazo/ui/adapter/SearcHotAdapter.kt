/*
 * Shows each SearchResponse as a tag in the flow_layout item, with the name as its text and a
 * random color; the list animation mode is read from settings once, when the adapter is built.
 */
package com.vellazo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vellazo.R
import com.vellazo.app.ext.setAdapterAnimation
import com.vellazo.app.util.ColorUtil
import com.vellazo.app.util.SettingUtil
import com.vellazo.data.model.bean.SearchResponse
import java.util.ArrayList

class SearcHotAdapter(data: ArrayList<SearchResponse>) :
    BaseQuickAdapter<SearchResponse, BaseViewHolder>(R.layout.flow_layout, data) {

    init {
        setAdapterAnimation(this, SettingUtil.getListMode())
    }

    override fun convert(holder: BaseViewHolder, item: SearchResponse) {
        holder.setText(R.id.flow_tag, item.name)
        // The color is picked again on every bind, so a tag can change color when it is rebound
        // after scrolling or a refresh.
        holder.setTextColor(R.id.flow_tag, ColorUtil.randomColor())
    }

}
