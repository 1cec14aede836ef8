package com.belriria.student.model.user

import android.os.Parcel
import android.os.Parcelable

/**
 * The user's progress: level number, points, the share of the way to the next level
 * ([levelUpRatio], 0..1) and whether the last result raised the level.
 */
data class UserLevel(
    val level: Int = 0,
    val points: Int = 0,
    val levelUpRatio: Float = 0f,
    val isLevelUp: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        parcel.writeInt(points)
        parcel.writeFloat(levelUpRatio)
        parcel.writeInt(if (isLevelUp) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserLevel> {
        override fun createFromParcel(parcel: Parcel): UserLevel =
            UserLevel(parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readInt() != 0)

        override fun newArray(size: Int): Array<UserLevel?> = arrayOfNulls(size)
    }
}
