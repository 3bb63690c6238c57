/*
 * Draws each ShelfBook as a book tile, with no add-tile case, and shows a selection overlay on
 * tiles whose select flag is set. Covers load as on the plain shelf: the stored cover is decoded
 * and passed through Glide, or the placeholder is used when none is stored.
 */
package com.vellazo.ui.adapter

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vellazo.R
import com.vellazo.app.ext.setAdapterAnimation
import com.vellazo.app.util.SettingUtil
import com.vellazo.data.model.bean.ShelfBook

class ShelfControllerAdapter(data: MutableList<ShelfBook>) :
    BaseQuickAdapter<ShelfBook, BaseViewHolder>(R.layout.item_shelf, data) {

    init {
        setAdapterAnimation(this, SettingUtil.getListMode())
    }

    override fun convert(holder: BaseViewHolder, item: ShelfBook) {
        val cover = holder.getView<ImageView>(R.id.item_cover)
        val add = holder.getView<ImageView>(R.id.item_add)
        val itemName = holder.getView<TextView>(R.id.item_name)
        val selectLayout = holder.getView<View>(R.id.layout_select)
        // The add icon is hidden on every bind because the shared item_shelf layout contains it; a
        // bookId of -1 gets no special handling here, and its title and cover are shown.
        add.visibility = View.GONE
        cover.visibility = View.VISIBLE
        itemName.text = item.book.title

        if (item.book.cover != null) {
            val img = BitmapFactory.decodeStream(item.book.cover!!.inputStream())
            Glide.with(context).load(img).placeholder(R.drawable.placeholder)
                .into(cover)
        } else {
            // A recycled tile would still show the previous book's cover.
            Glide.with(context).load(R.drawable.placeholder).into(cover)
        }
        // The overlay reflects item.select only at bind time, so a change appears after the tile
        // is rebound; both branches set visibility, which clears the overlay on a recycled tile.
        if (item.select ){
            selectLayout.visibility = View.VISIBLE
        } else {
            selectLayout.visibility = View.GONE
        }
    }

}
