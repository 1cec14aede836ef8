// Stands in for the app's classroom repository, whose only work is to ask the backend server:
// here it asks the in-process api.ClassroomApi for the current user and maps its records to the
// app's models. After a join or a leave the stored user takes the class membership the server's
// user endpoint (api.UserApi) now answers.
package classroom.repository

import api.ClassroomApi
import api.UserApi
import app.user.UserDao
import app.user.repository.UserMapper
import app.availability.LessonStateRaw
import app.classroom.ClassroomItem
import app.classroom.LessonInfo
import app.status.AssignmentStatus
import app.user.repository.UserRepository
import classroom.paging.PagingPage
import com.belriria.student.model.classroom.ClassroomClass
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import request.UserRequest

class ClassroomRepositoryImpl(
    private val api: ClassroomApi,
    private val userRepository: UserRepository,
    private val userApi: UserApi,
    private val userDao: UserDao,
) : ClassroomRepository {

    private class Page(
        override val items: List<ClassroomItem>,
        override val page: Int,
        override val pageSize: Int,
        override val totalCount: Int,
    ) : PagingPage<ClassroomItem>

    override suspend fun getClassroomClasses(): List<ClassroomClass> =
        api.classesOf(userRepository.getCurrentUser().id).map { it.toClassroomClass() }

    override fun getUserClassrooms(userId: Long): Flow<List<ClassroomClass>> = flow {
        emit(api.classesOf(userId).map { it.toClassroomClass() })
    }

    override suspend fun getClassroomClass(code: String): ClassroomClassResult =
        api.classByCode(code)?.let { ClassroomClassResult.Success(it.toClassroomClass()) } ?: ClassroomClassResult.NotFound

    override fun joinClassroom(user: User, classCode: String, studentDisplayName: String, invitationToken: String?): Flow<ClassroomClass> = flow {
        val joined = api.join(user.id, classCode, studentDisplayName, invitationToken).toClassroomClass()
        refreshMembership()
        emit(joined)
    }

    override suspend fun leaveClassroom(classId: String) {
        api.leave(userRepository.getCurrentUser().id, classId)
        refreshMembership()
    }

    private suspend fun refreshMembership() {
        val user = userRepository.getCurrentUser()
        val member = userApi.fetchUser(UserRequest(user.token ?: return)).isClassroomMember
        userDao.insertUser(UserMapper.toEntity(UserMapper.toResponse(user.copy(isClassroomMember = member))))
    }

    override fun getAssignments(page: Int, userId: String, classId: String, assignmentType: String): Flow<PagingPage<ClassroomItem>> = flow {
        val result = api.assignments(classId, userId.toLong(), assignmentType, page)
        emit(Page(result.items.map { it.toClassroomItem() }, result.page, result.pageSize, result.totalCount))
    }

    /** The classroom data here holds no DKT (institutional) assignments, so none can be started. */
    override suspend fun startDktAssignment(userId: Long, lessonId: Long, dktAssignmentId: Long) {
        throw IllegalStateException("No DKT assignment $dktAssignmentId for lesson $lessonId")
    }

    private fun ClassroomApi.ClassEntry.toClassroomClass() = ClassroomClass(
        id = record.id,
        name = record.name,
        teacher = ClassroomClass.Teacher(record.teacher),
        targetLanguage = TargetLanguage.fromCode(record.language),
        openAssignments = openAssignments,
        dktInfo = record.dktSchool?.let { ClassroomClass.DktInfo(it) },
    )

    private fun ClassroomApi.LessonRecord.toLessonInfo() = LessonInfo(
        id = id,
        title = title,
        subtitle = subtitle,
        level = level,
        state = if (locked) LessonStateRaw.LOCKED else LessonStateRaw.UNLOCKED,
        type = LessonType.valueOf(type),
    )

    private fun ClassroomApi.AssignmentEntry.toClassroomItem(): ClassroomItem {
        val lessonInfos = lessons.map { it.toLessonInfo() }
        return ClassroomItem(
            id = record.id,
            title = record.title,
            subtitle = record.subtitle,
            isLocked = record.locked,
            info = ClassroomItem.AssignmentInfo(AssignmentStatus.valueOf(status), record.deadline),
            lessons = lessonInfos,
            progress = results.takeIf { it.isNotEmpty() }?.mapNotNull { result ->
                lessonInfos.firstOrNull { it.id == result.lessonId }?.let { ClassroomItem.LessonProgress(it, result.score) }
            },
        )
    }
}
