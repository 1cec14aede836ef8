package com.belriria.student.feature.dashboard.level_chooser

import android.os.Parcel
import android.os.Parcelable
import com.belriria.student.model.user.LevelNameDetails

/**
 * Why the level chooser is open: to pick the level of a new course ([SelectLevel], starting from
 * the level shown before), or to change the current level ([ChangeLevel]; when the user has no
 * level yet, a default level has to be set first).
 */
sealed class LevelChooserMode : Parcelable {

    data class SelectLevel(val previousLevelNameDetails: LevelNameDetails) : LevelChooserMode() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(0)
            previousLevelNameDetails.writeToParcel(parcel, flags)
        }
    }

    data class ChangeLevel(private val setDefaultLevelNeeded: Boolean = false) : LevelChooserMode() {
        fun isSetDefaultLevelNeeded(): Boolean = setDefaultLevelNeeded

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
            parcel.writeInt(if (setDefaultLevelNeeded) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LevelChooserMode> {
        override fun createFromParcel(parcel: Parcel): LevelChooserMode = when (parcel.readInt()) {
            0 -> SelectLevel(LevelNameDetails.createFromParcel(parcel))
            else -> ChangeLevel(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LevelChooserMode?> = arrayOfNulls(size)
    }
}
