/*
 * Describes a remote file by id, name, size and link, and implements Parcelable by hand.
 */
package com.vellazo.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class FileResponse(
        var fileId: Int,
        var fileName: String,
        var fileSize: Double,
        var link: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields are written as Int, String, Double, String. createFromParcel must read them in
     * exactly this order and with these types, or the values shift.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(fileId)
        writeString(fileName)
        writeDouble(fileSize)
        writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileResponse> = object : Parcelable.Creator<FileResponse> {
            override fun createFromParcel(source: Parcel): FileResponse = FileResponse(
                    source.readInt(),
                    source.readString() !!,
                    source.readDouble(),
                    source.readString()!!
            )

            override fun newArray(size: Int): Array<FileResponse?> = arrayOfNulls(size)
        }
    }
}
