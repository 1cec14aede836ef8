// Stands in for the app's lesson search request to the backend server: pages of practice lessons
// whose title holds the search text, asked of the in-process api.PracticeApi with the current
// user's session token.
package renmenix

import api.PracticeApi
import app.user.repository.UserRepository
import classroom.paging.PagingPage
import classroom.paging.PagingParams
import classroom.paging.PagingSource
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import lessoncontent.Lesson
import javax.inject.Provider

class LessonSearchPagingSource(
    private val api: PracticeApi,
    private val userRepositoryProvider: Provider<UserRepository>,
) : PagingSource<Lesson> {

    private class Page(
        override val totalCount: Int,
        override val pageSize: Int,
        override val page: Int,
        override val items: List<Lesson>,
    ) : PagingPage<Lesson>

    /** Reads "searchText" and "practiceLessonType" (a [PracticeLessonsType]) from the query parameters. */
    override fun load(params: PagingParams): Flow<PagingPage<Lesson>> = flow {
        val text = params.queryParams?.get("searchText") as String
        val type = params.queryParams["practiceLessonType"] as PracticeLessonsType
        val result = api.searchLessons(userRepositoryProvider.get().getCurrentUser().token, text, type.name, params.requiredPage)
        emit(
            Page(
                result.totalCount,
                result.pageSize,
                result.page,
                result.lessons.map { Lesson(it.lesson.id, it.lesson.title, it.lesson.type, false, it.salesLocked) },
            )
        )
    }
}
