/*
 * Supplies the banner view with the banner_itemwelcome layout for every page and creates one
 * WelcomeBannerViewHolder per item, passing each page's Int data, position and page count to it.
 */
package com.vellazo.weight.banner

import android.view.View
import com.vellazo.R
import com.zhpan.bannerview.BaseBannerAdapter

class WelcomeBannerAdapter : BaseBannerAdapter<Int, WelcomeBannerViewHolder>() {

    override fun createViewHolder(itemView: View, viewType: Int): WelcomeBannerViewHolder {
        return WelcomeBannerViewHolder(itemView)
    }

    override fun onBind(holder: WelcomeBannerViewHolder?, data: Int?, position: Int, pageSize: Int) {
        holder?.bindData(data, position, pageSize)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.banner_itemwelcome
    }

}
