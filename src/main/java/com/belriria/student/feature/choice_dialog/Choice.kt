/*
 * Fixed set of answers a choice dialog returns. It is Parcelable by name: writeToParcel stores the
 * constant's name, and CREATOR reads it back with valueOf, so a parcel that holds a name which no
 * longer exists fails to read.
 */
package com.belriria.student.feature.choice_dialog

import android.os.Parcel
import android.os.Parcelable

/** The answers a choice dialog can give; a dialog's result carries one as a Parcelable under "CHOICE". */
enum class Choice : Parcelable {
    CONTINUE_WITH_OLD_DKT_PROFILE,
    CHANGE_DKT_PROFILE,
    REPLACED_B2C_WITH_DKT_PROFILE,
    CONTINUE_WITH_OLD_B2C_USER,
    CHANGE_B2C_PROFILE,
    CANCEL_B2C_PROFILE_CHANGE,
    CHANGE_SOURCE_TO_TARGET_LANGUAGE,
    KEEP_CHOSEN_SOURCE_LANGUAGE,
    DISMISS_PUSH_NOTIFICATIONS,
    LEAVE_LESSON,
    STAY_IN_LESSON
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Choice> {
            override fun createFromParcel(source: Parcel): Choice = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<Choice?> = arrayOfNulls(size)
        }
    }
}
