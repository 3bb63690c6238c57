/*
 * Binds resource sites to rows showing name, URL and intro. The name is parsed through toHtml, so
 * markup in it is rendered rather than shown as text. The row icon cycles through three colors by
 * position, and the animation mode is read from settings once, in init.
 */
package com.vellazo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vellazo.R
import com.vellazo.app.ext.setAdapterAnimation
import com.vellazo.app.util.SettingUtil
import com.vellazo.data.model.bean.ResourcesResponse
import me.hgj.jetpackmvvm.ext.util.toHtml
import java.util.ArrayList

class ResourceAdapter(data: ArrayList<ResourcesResponse>) :
    BaseQuickAdapter<ResourcesResponse, BaseViewHolder>(R.layout.item_resource, data) {

    init {
        setAdapterAnimation(this, SettingUtil.getListMode())
    }

    override fun convert(holder: BaseViewHolder, item: ResourcesResponse) {

        holder.setText(R.id.tv_resource_name, item.siteName.toHtml())
        holder.setText(R.id.tv_resource_url, item.url)
        holder.setText(R.id.tv_resource_tips, item.siteIntro)

        // The color follows the row's layout position, not the item: 0 blue, 1 yellow, 2 green,
        // then repeating. Position 7 gives 7 % 3 = 1, so yellow; an item that moves takes the
        // color of its new slot when rebound.
        when (holder.layoutPosition % 3) {
            0 -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.icon_blue)
            }
            1 -> holder.setImageResource(R.id.iv_icon, R.drawable.icon_yellow)
            else -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.icon_green)
            }
        }
    }

}
