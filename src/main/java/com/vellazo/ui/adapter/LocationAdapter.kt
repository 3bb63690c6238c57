/*
 * Lists local files and folders with a cover icon, name and description, plus a selection marker.
 * The cover is a drawable resource id taken from the item, and the marker's selected state mirrors
 * item.select at bind time.
 */
package com.vellazo.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vellazo.R
import com.vellazo.app.ext.setAdapterAnimation
import com.vellazo.app.util.SettingUtil
import com.vellazo.data.model.bean.LocationFile

class LocationAdapter(data: MutableList<LocationFile>) :
    BaseQuickAdapter<LocationFile, BaseViewHolder>(R.layout.item_location_book, data) {

    init {
        setAdapterAnimation(this, SettingUtil.getListMode())
    }

    override fun convert(holder: BaseViewHolder, item: LocationFile) {

        val cover = holder.getView<ImageView>(R.id.iv_book_cover)
        val select = holder.getView<ImageView>(R.id.iv_select)
        val bookName = holder.getView<TextView>(R.id.tv_book_name)
        val bookTips = holder.getView<TextView>(R.id.tv_size)

        cover.setImageResource(item.bookCover)
        bookName.text = item.bookName
        bookTips.text = item.describe

        // isFolder() returning 1 hides the marker, and any other value shows it. The selected flag
        // below is still applied to folders, only invisible, and both branches run on every bind,
        // so recycled rows reset.
        if (item.isFolder() == 1){
            select.visibility = View.GONE
        } else {
            select.visibility = View.VISIBLE
        }
        select.isSelected = item.select
    }

}
