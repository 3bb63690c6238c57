/*
 * Shows one welcome-screen background image per banner page, choosing the drawable from the page
 * position rather than from the bound data.
 */
package com.vellazo.weight.banner

import android.view.View
import android.widget.ImageView
import com.vellazo.R
import com.zhpan.bannerview.BaseViewHolder

class WelcomeBannerViewHolder(view: View) : BaseViewHolder<Int>(view) {

    override fun bindData(data: Int?, position: Int, pageSize: Int) {
        val ivBg = findView<ImageView>(R.id.iv_bg)

        // Positions 0 to 3 map to splash_bg_1 through splash_bg_4; any other position sets no
        // image.
        when (position) {
            0 -> {
                ivBg.setImageResource(R.drawable.splash_bg_1)
            }
            1 -> {
                ivBg.setImageResource(R.drawable.splash_bg_2)
            }
            2 -> {
                ivBg.setImageResource(R.drawable.splash_bg_3)
            }
            3 -> {
                ivBg.setImageResource(R.drawable.splash_bg_4)
            }
        }
    }

}
