/*
 * Parcels an expression field by field in a fixed order, and CREATOR reads the fields back in the
 * same order. The two audio clips are written inline through Audio's own writer and reader, not as
 * nested parcelables.
 */
package com.belriria.student.model.learning.expression

import android.os.Parcel
import android.os.Parcelable
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.learning.exercise.Audio
import learning.LessonFlowProgressItem
import status.ExpressionStatus

/**
 * One expression with its translation, learning status, favourite flag and audio.
 */
data class Expression(
    val id: Long,
    val expression: String,
    val translatedExpression: String,
    val status: ExpressionStatus,
    val isFavourite: Boolean,
    val audio: Audio,
    val shortAudio: Audio? = null,
    val srMode: SrMode = SrMode.DEFAULT,
) : Parcelable, LessonFlowProgressItem {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(expression)
        dest.writeString(translatedExpression)
        // Enums are written by name, so renaming a constant makes valueOf throw on parcels written
        // before the change.
        dest.writeString(status.name)
        // Written as 1 or 0; the reader treats only 1 as true.
        dest.writeInt(if (isFavourite) 1 else 0)
        audio.writeToParcel(dest, flags)
        // A 1 or 0 flag goes before the optional short clip so the reader knows whether a url
        // follows. Without it, the srMode name would be read as that url.
        dest.writeInt(if (shortAudio != null) 1 else 0)
        shortAudio?.writeToParcel(dest, flags)
        dest.writeString(srMode.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Expression> = object : Parcelable.Creator<Expression> {
            // Kotlin evaluates the arguments left to right, matching writeToParcel. Moving any
            // read shifts every field after it.
            override fun createFromParcel(source: Parcel): Expression = Expression(
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                ExpressionStatus.valueOf(source.readString()!!),
                source.readInt() == 1,
                Audio.CREATOR.createFromParcel(source),
                if (source.readInt() == 1) Audio.CREATOR.createFromParcel(source) else null,
                SrMode.valueOf(source.readString()!!),
            )

            override fun newArray(size: Int): Array<Expression?> = arrayOfNulls(size)
        }
    }
}
