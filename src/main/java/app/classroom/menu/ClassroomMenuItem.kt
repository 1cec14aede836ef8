package app.classroom.menu

import com.belriria.student.R

/** The entries of the classroom menu, with the text each row shows. */
enum class ClassroomMenuItem(val titleRes: Int) {
    Leave(R.string.classroom_menu_leave),
}
