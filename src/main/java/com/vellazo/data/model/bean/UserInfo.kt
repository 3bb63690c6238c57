/*
 * Carries a user's token, id, nickname, avatar and sex code across an Android Parcel:
 * writeToParcel writes the five fields in declaration order, and Creator reads them back in that
 * same order, so both sides must change together.
 */
package com.vellazo.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(
        var token: String = "",
        var userId: String = "",
        var nickName: String = "",
        var avatar: String = "",
        var sex: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(token)
        writeString(userId)
        writeString(nickName)
        writeString(avatar)
        writeInt(sex)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }

    class Creator : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(source: Parcel): UserInfo = UserInfo(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt()
        )

        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }
}
