package com.belriria.student.feature.classroom.join

import android.os.Parcel
import android.os.Parcelable

/** The class code and invitation token a join starts with (both may come from a deeplink). */
data class ClassroomJoinParams(val classCode: String?, val invitationToken: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(classCode)
        parcel.writeString(invitationToken)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ClassroomJoinParams> {
        override fun createFromParcel(parcel: Parcel) = ClassroomJoinParams(parcel.readString(), parcel.readString())
        override fun newArray(size: Int): Array<ClassroomJoinParams?> = arrayOfNulls(size)
    }
}
