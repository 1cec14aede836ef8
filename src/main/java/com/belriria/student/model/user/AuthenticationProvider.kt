package com.belriria.student.model.user

import android.os.Parcel
import android.os.Parcelable

/**
 * How a user signed in. Parcelable so that screens can pass it in their arguments.
 */
enum class AuthenticationProvider : Parcelable {
    NEPTUN,
    DKT,
    FACEBOOK,
    GOOGLE,
    APPLE,
    PUBLIC_ADMINISTRATION,
    TRIAL;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthenticationProvider> {
            override fun createFromParcel(parcel: Parcel): AuthenticationProvider = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<AuthenticationProvider?> = arrayOfNulls(size)
        }
    }
}
