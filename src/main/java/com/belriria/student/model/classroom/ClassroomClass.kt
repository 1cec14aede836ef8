package com.belriria.student.model.classroom

import android.os.Parcel
import android.os.Parcelable
import com.belriria.student.model.core.TargetLanguage

/**
 * A class the student belongs to: its teacher, the language taught, how many assignments are
 * still open, and [dktInfo] when the class comes from a partner school.
 */
data class ClassroomClass(
    val id: String,
    val name: String,
    val teacher: Teacher,
    val targetLanguage: TargetLanguage,
    val openAssignments: Int?,
    val dktInfo: DktInfo?,
) : Parcelable {

    data class Teacher(val name: String)

    /** Partner school data of a class; such classes are managed by the school, not the student. */
    data class DktInfo(val schoolName: String)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(teacher.name)
        parcel.writeParcelable(targetLanguage, flags)
        parcel.writeValue(openAssignments)
        parcel.writeString(dktInfo?.schoolName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ClassroomClass> {
        override fun createFromParcel(parcel: Parcel): ClassroomClass = ClassroomClass(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            teacher = Teacher(parcel.readString()!!),
            targetLanguage = parcel.readParcelable(TargetLanguage::class.java.classLoader)!!,
            openAssignments = parcel.readValue(Int::class.java.classLoader) as Int?,
            dktInfo = parcel.readString()?.let { DktInfo(it) },
        )

        override fun newArray(size: Int): Array<ClassroomClass?> = arrayOfNulls(size)
    }
}
