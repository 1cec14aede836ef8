/*
 * Parcels the A/B group map as its size followed by alternating test and group strings, which
 * CREATOR reads back in that order.
 */
package com.belriria.student.model.user

import android.os.Parcel
import android.os.Parcelable

/**
 * The A/B test groups the server put the user in (test name to group).
 */
data class AbInfo(val groups: Map<String, String> = emptyMap()) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(groups.size)
        groups.forEach { (test, group) ->
            parcel.writeString(test)
            parcel.writeString(group)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AbInfo> {
        /**
         * An empty map writes only a 0 count, and a 0 count reads back as an empty map.
         */
        override fun createFromParcel(parcel: Parcel): AbInfo =
            AbInfo((0 until parcel.readInt()).associate { parcel.readString()!! to parcel.readString()!! })

        override fun newArray(size: Int): Array<AbInfo?> = arrayOfNulls(size)
    }
}
