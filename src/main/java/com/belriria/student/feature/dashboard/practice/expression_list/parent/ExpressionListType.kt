/*
 * Says which expressions a list shows and carries this through a Parcel. writeToParcel writes a
 * tag from 0 to 3; Category also writes its category right after the tag. CREATOR reads the tag
 * back and rebuilds the matching type, so the tag values in both must stay in step.
 */
package com.belriria.student.feature.dashboard.practice.expression_list.parent

import android.os.Parcel
import android.os.Parcelable
import com.belriria.student.model.practice.ExpressionCategory

/**
 * Which expressions a list shows: one category, the passive or active ones, or the favourites.
 */
sealed class ExpressionListType : Parcelable {

    data class Category(val category: ExpressionCategory) : ExpressionListType()
    data object Passive : ExpressionListType()
    data object Active : ExpressionListType()
    data object Favourite : ExpressionListType()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (this) {
            is Category -> {
                dest.writeInt(0)
                // The category's own parcel follows the tag and is read back by
                // ExpressionCategory.CREATOR in the same position.
                category.writeToParcel(dest, flags)
            }
            Passive -> dest.writeInt(1)
            Active -> dest.writeInt(2)
            Favourite -> dest.writeInt(3)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable lookup
         * finds it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ExpressionListType> = object : Parcelable.Creator<ExpressionListType> {
            // Any tag other than 0, 1 or 2 reads back as Favourite.
            override fun createFromParcel(source: Parcel): ExpressionListType = when (source.readInt()) {
                0 -> Category(ExpressionCategory.CREATOR.createFromParcel(source))
                1 -> Passive
                2 -> Active
                else -> Favourite
            }

            override fun newArray(size: Int): Array<ExpressionListType?> = arrayOfNulls(size)
        }
    }
}
