/*
 * Binds a circleImageUrl layout attribute on ImageView to a Glide load cropped to a circle, with a
 * placeholder until the image arrives.
 */
package com.vellazo.data.bindadapter

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vellazo.R

/**
 * 自定义 BindingAdapter
 */
object CustomBindAdapter {

    /** 圆形头像 */
    @BindingAdapter(value = ["circleImageUrl"])
    @JvmStatic
    fun circleImageUrl(view: ImageView, url: String?) {
        // The application context keeps the load off the screen's lifecycle.
        Glide.with(view.context.applicationContext)
            .load(url)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.placeholder)
            .into(view)
    }
}
