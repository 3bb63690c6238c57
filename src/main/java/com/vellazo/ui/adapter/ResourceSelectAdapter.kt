/*
 * Binds rows the same way as the plain resource list: HTML-parsed name, URL, intro, and an icon
 * colored by position modulo 3. It adds a check icon driven by item.select, which changes only
 * when the row is rebound after select changes.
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

class ResourceSelectAdapter(data: ArrayList<ResourcesResponse>) :
    BaseQuickAdapter<ResourcesResponse, BaseViewHolder>(R.layout.item_resource_select, data) {

    init {
        setAdapterAnimation(this, SettingUtil.getListMode())
    }

    override fun convert(holder: BaseViewHolder, item: ResourcesResponse) {

        holder.setText(R.id.tv_resource_name, item.siteName.toHtml())
        holder.setText(R.id.tv_resource_url, item.url)
        holder.setText(R.id.tv_resource_tips, item.siteIntro)
        // For example, position 5 gives 5 % 3 = 2, so green; positions 0, 3 and 6 are blue.
        when (holder.layoutPosition % 3) {
            0 -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.icon_blue)
            }
            1 -> holder.setImageResource(R.id.iv_icon, R.drawable.icon_yellow)
            else -> {
                holder.setImageResource(R.id.iv_icon, R.drawable.icon_green)
            }
        }

        // Both states set an image explicitly, so a recycled row never keeps the previous item's
        // check mark.
        if (item.select){
            holder.setImageResource(R.id.iv_select, R.drawable.icon_choose)
        } else {
            holder.setImageResource(R.id.iv_select, R.drawable.icon_nch)
        }
    }

}
