package com.belriria.student.model.user

import android.os.Parcel
import android.os.Parcelable
import usertype.UserType

/**
 * Extra facts the server keeps about the user; [userType] is set for institutional users.
 */
data class UserVariables(val userType: UserType? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userType?.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserVariables> {
        override fun createFromParcel(parcel: Parcel): UserVariables =
            UserVariables(parcel.readString()?.let { UserType.valueOf(it) })

        override fun newArray(size: Int): Array<UserVariables?> = arrayOfNulls(size)
    }
}
