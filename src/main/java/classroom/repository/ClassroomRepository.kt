package classroom.repository

import app.classroom.ClassroomItem
import classroom.paging.PagingPage
import com.belriria.student.model.classroom.ClassroomClass
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.Flow

/** The student's classes, their assignments, joining and leaving, as the server keeps them. */
interface ClassroomRepository {

    /** The classes of the current user. */
    suspend fun getClassroomClasses(): List<ClassroomClass>

    /** The classes of the user with [userId]. */
    fun getUserClassrooms(userId: Long): Flow<List<ClassroomClass>>

    /** The class whose join code is [code], or [ClassroomClassResult.NotFound]. */
    suspend fun getClassroomClass(code: String): ClassroomClassResult

    /** Adds [user] to the class with [classCode] under [studentDisplayName]; emits the class joined. */
    fun joinClassroom(user: User, classCode: String, studentDisplayName: String, invitationToken: String?): Flow<ClassroomClass>

    /** Takes the current user out of the class with [classId]. */
    suspend fun leaveClassroom(classId: String)

    /** One page (zero-based) of the [assignmentType] assignments of a class. */
    fun getAssignments(page: Int, userId: String, classId: String, assignmentType: String): Flow<PagingPage<ClassroomItem>>

    /** Starts the DKT (institutional) assignment [dktAssignmentId] of lesson [lessonId] for the user. */
    suspend fun startDktAssignment(userId: Long, lessonId: Long, dktAssignmentId: Long)
}
