/*
 * Draws the bookshelf grid, one item_shelf tile per ShelfBook. A tile whose bookId is -1 becomes
 * the "add" tile: the add icon shows, the cover is hidden and the name is cleared. Every other
 * tile shows the book title and its stored cover, decoded to a Bitmap and loaded through Glide, or
 * the placeholder when no cover is stored.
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

class ShelfAdapter(data: MutableList<ShelfBook>) :
    BaseQuickAdapter<ShelfBook, BaseViewHolder>(R.layout.item_shelf, data) {

    init {
        setAdapterAnimation(this, SettingUtil.getListMode())
    }

    override fun convert(holder: BaseViewHolder, item: ShelfBook) {
        val cover = holder.getView<ImageView>(R.id.item_cover)
        val add = holder.getView<ImageView>(R.id.item_add)
        val itemName = holder.getView<TextView>(R.id.item_name)
        // A null bookId fails this check and is drawn as a book. Each branch sets both
        // visibilities and the name, so recycled tiles switch cleanly between the add and book
        // states.
        if (item.bookId != null && item.bookId == -1L) {
            add.visibility = View.VISIBLE
            cover.visibility = View.GONE
            itemName.text = ""
        } else {
            add.visibility = View.GONE
            cover.visibility = View.VISIBLE
            itemName.text = item.book.title

            if (item.book.cover != null) {
                // The decoded Bitmap goes to Glide, which shows the placeholder until the image is
                // set.
                val img = BitmapFactory.decodeStream(item.book.cover!!.inputStream())
                Glide.with(context).load(img).placeholder(R.drawable.placeholder)
                    .into(cover)
            } else {
                // A recycled tile would still show the previous book's cover.
                Glide.with(context).load(R.drawable.placeholder).into(cover)
            }
        }

    }

}
