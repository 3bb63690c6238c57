/*
 * Adapter for MediaEntity items on the item_iamge layout, with the list animation mode read from
 * settings once, at construction. Binding resolves the cover, add icon, name and rate views of
 * each row.
 */
package com.vellazo.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vellazo.R
import com.vellazo.app.ext.setAdapterAnimation
import com.vellazo.app.util.SettingUtil
import com.vellazo.data.model.bean.MediaEntity

class ImageAdapter(data: MutableList<MediaEntity>) :
    BaseQuickAdapter<MediaEntity, BaseViewHolder>(R.layout.item_iamge, data) {

    init {
        setAdapterAnimation(this, SettingUtil.getListMode())
    }

    override fun convert(holder: BaseViewHolder, item: MediaEntity) {
        val cover = holder.getView<ImageView>(R.id.item_cover)
        val add = holder.getView<ImageView>(R.id.item_add)
        val itemName = holder.getView<TextView>(R.id.item_name)
        val rate = holder.getView<TextView>(R.id.tv_rate)

    }

}
