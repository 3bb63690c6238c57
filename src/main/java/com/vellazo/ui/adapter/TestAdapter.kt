/*
 * Binds each string to an item_integral row with a switch and reports toggles through clickAction,
 * which does nothing until the caller replaces it.
 */
package com.vellazo.ui.adapter

import android.widget.Switch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vellazo.R
import java.util.ArrayList

class TestAdapter(data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_integral, data) {

    /**
     * The arguments are the holder's adapter position when the switch flips, the row's string and
     * the new checked state.
     */
    var clickAction: (position: Int, username: String, isRank: Boolean) -> Unit =
        { position: Int, username: String, isRank: Boolean -> }

    override fun convert(holder: BaseViewHolder, item: String) {
        // The listener is replaced on every bind, so a recycled switch reports for its current
        // item; adapterPosition is read when the switch flips, not when the row is bound.
        holder.getView<Switch>(R.id.item_integral_rank).setOnCheckedChangeListener { _, isChecked ->
            clickAction.invoke(holder.adapterPosition, item, isChecked)
        }

    }

}
