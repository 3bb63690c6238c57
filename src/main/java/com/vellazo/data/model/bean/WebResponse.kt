/*
 * Holds a link's description, title and url so they can pass through an Android Parcel, with
 * writeToParcel and Creator handling the three strings in one shared order.
 */
package com.vellazo.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class WebResponse(
        var desc: String = "",
        var title: String = "",
        var url: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(desc)
        writeString(title)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebResponse> = Creator()
    }

    class Creator : Parcelable.Creator<WebResponse> {
        /**
         * Each !! throws if the Parcel yields a null string. The writer never sends one, because
         * all three fields are non-null Strings.
         */
        override fun createFromParcel(source: Parcel): WebResponse = WebResponse(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
        )

        override fun newArray(size: Int): Array<WebResponse?> = arrayOfNulls(size)
    }
}
