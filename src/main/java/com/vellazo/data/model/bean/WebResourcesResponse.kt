/*
 * Describes a recommended site (description, title, link, site id, name, intro and a collected
 * flag) and moves it through an Android Parcel. writeToParcel and Creator walk the seven fields in
 * one shared order, so changing either side alone shifts every later read.
 */
package com.vellazo.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class WebResourcesResponse(
        var desc: String = "",
        var title: String = "",
        var url: String = "",
        var rcmdSiteId: Int,
        var siteName: String,
        var siteIntro: String,
        var collect: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(desc)
        writeString(title)
        writeString(url)
        writeInt(rcmdSiteId)
        writeString(siteName)
        writeString(siteIntro)
        // collect is stored as an int, 1 for true and 0 for false, and createFromParcel maps any
        // non-zero value back to true.
        writeInt((if (collect) 1 else 0))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebResourcesResponse> = Creator()
    }

    class Creator : Parcelable.Creator<WebResourcesResponse> {
        override fun createFromParcel(source: Parcel): WebResourcesResponse = WebResourcesResponse(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0
        )

        override fun newArray(size: Int): Array<WebResourcesResponse?> = arrayOfNulls(size)
    }
}
