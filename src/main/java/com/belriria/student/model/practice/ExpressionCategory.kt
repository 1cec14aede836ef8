/*
 * Moves an expression category through a Parcel by hand: its four fields are written in
 * declaration order and read back through CREATOR in that same order.
 */
package com.belriria.student.model.practice

import android.os.Parcel
import android.os.Parcelable

/**
 * A topic that groups expressions, with how many of them the user already knows.
 */
data class ExpressionCategory(
    val id: Long,
    val title: String,
    val expressionCount: Int,
    val learnedCount: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * CREATOR reads the fields by position, so this order must match its constructor call;
     * swapping the two Int writes would silently swap the counts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeInt(expressionCount)
        dest.writeInt(learnedCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpressionCategory> = object : Parcelable.Creator<ExpressionCategory> {
            override fun createFromParcel(source: Parcel): ExpressionCategory =
                ExpressionCategory(source.readLong(), source.readString()!!, source.readInt(), source.readInt())

            override fun newArray(size: Int): Array<ExpressionCategory?> = arrayOfNulls(size)
        }
    }
}
