package app.assignments

import app.classroom.ClassroomItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation

/**
 * Collects the loaded pages of assignments into the view model: each page's assignments are added
 * to the list (an assignment already there is replaced in place), their lessons to the lesson map,
 * and the loading rows are dropped.
 */
internal class SubscribeAssignmentsTask(
    private val viewModel: AssignmentsViewModelImpl,
    private val pages: Flow<List<ClassroomItem>>,
    continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        pages.collect { page ->
            val byId = LinkedHashMap<String, ClassroomItem>()
            viewModel.assignments.value?.forEach { byId[it.id] = it }
            page.forEach { byId[it.id] = it }
            viewModel.assignmentLessonsByLessonId.value =
                (viewModel.assignmentLessonsByLessonId.value ?: emptyMap()) + page.flatMap { it.lessons }.associateBy { it.id }
            viewModel.assignments.value = byId.values.toList()
            viewModel.loadingItems.value = null
        }
    }
}
