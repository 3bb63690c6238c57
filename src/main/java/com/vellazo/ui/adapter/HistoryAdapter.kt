/*
 * Renders reading history as shelf tiles and draws the first item in a larger header layout.
 * getDefItemViewType marks position 0 with type 153, onCreateDefViewHolder inflates
 * shelf_header_item for that type, and convert sends those holders to convertHeader while the rest
 * get tile binding. The header uses up a data item rather than adding a row: with three books, the
 * first is shown as the header and the other two as tiles. A bookId of -1 marks an "add" tile with
 * no cover or title.
 */
package com.vellazo.ui.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vellazo.R
import com.vellazo.app.ext.setAdapterAnimation
import com.vellazo.app.util.SettingUtil
import com.vellazo.data.model.bean.HistoryBook

class HistoryAdapter(data: MutableList<HistoryBook>) :
    BaseQuickAdapter<HistoryBook, BaseViewHolder>(R.layout.item_shelf, data) {

    init {
        setAdapterAnimation(this, SettingUtil.getListMode())
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // 153 must match the value returned by getDefItemViewType and checked in convert; any
        // other type falls back to the base layout, item_shelf.
        if (viewType == 153) {
            return BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.shelf_header_item, parent, false)
            )
        } else {
            return super.onCreateDefViewHolder(parent, viewType)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        if (position == 0){
            return 153
        }
        return super.getDefItemViewType(position)
    }

    /**
     * Fills the header with title, author and cover; a null author shows the fallback text, and a
     * missing cover loads the placeholder so the header never keeps an earlier image.
     */
    private fun convertHeader(holder: BaseViewHolder, item: HistoryBook) {

        val cover = holder.getView<ImageView>(R.id.item_cover)
        val itemName = holder.getView<TextView>(R.id.item_name)
        val itemAuthor = holder.getView<TextView>(R.id.item_author)
        itemName.text = item.book.title
        itemAuthor.text = item.book.author ?: "佚名"
        if (item.book.cover != null) {
            // The stored cover is decoded into a Bitmap and handed to Glide, which shows the
            // placeholder until the image is set.
            val img = BitmapFactory.decodeStream(item.book.cover!!.inputStream())
            Glide.with(context).load(img).placeholder(R.drawable.placeholder)
                .into(cover)
        } else {
            Glide.with(context).load(R.drawable.placeholder).into(cover)
        }
    }

    override fun convert(holder: BaseViewHolder, item: HistoryBook) {
        // 判断 holder.itemViewType
        if (holder.itemViewType == 153){
            convertHeader(holder, item)
            return
        }

        val cover = holder.getView<ImageView>(R.id.item_cover)
        val add = holder.getView<ImageView>(R.id.item_add)
        val itemName = holder.getView<TextView>(R.id.item_name)
        // A null bookId fails this test and is drawn as a normal book. Both branches set the add
        // and cover visibility, so a recycled holder never keeps the other state.
        if (item.bookId != null && item.bookId == -1L) {
            add.visibility = View.VISIBLE
            cover.visibility = View.GONE
            itemName.text = ""
        } else {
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
        }

    }

}
