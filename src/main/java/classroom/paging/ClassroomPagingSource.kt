/*
 * Loads assignments by waiting for a non-null user, then querying the classroom repository with
 * that user's id plus class and assignment-type filters from the paging parameters; flatMapLatest
 * restarts the query whenever the user flow emits again.
 */
package classroom.paging

import app.user.repository.UserRepository
import app.classroom.ClassroomItem as AssignmentItem
import classroom.repository.ClassroomRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

class ClassroomPagingSource constructor(
    private val classroomRepository: ClassroomRepository,
    private val userRepository: UserRepository
): PagingSource<AssignmentItem> {
    override fun load(params: PagingParams): Flow<PagingPage<AssignmentItem>> {
        return userRepository.observeUserById(100L).filterNotNull().flatMapLatest {
            val userId = it.id.toString()
            // queryParams must be non-null and hold String values under both keys, otherwise the
            // assertion or cast throws.
            val classId = params.queryParams!!["classId"] as String
            val assignmentType = params.queryParams["assignmentType"] as String

            classroomRepository.getAssignments(
                page = params.requiredPage,
                userId = userId,
                classId = classId,
                assignmentType = assignmentType,
            )
        }
    }
}
