/*
 * Pages a class's assignments through PagerImpl over a ClassroomPagingSource built from the app's
 * classroom and user repositories. Each pager gets the class id and assignment type as parameters.
 * Every page flow it hands out is collected on the test's main-thread scope into a list, so the
 * list's size counts the pages delivered. The first page arrives by itself, the next only after
 * markLastItemReached, and pagingState tells whether more pages remain. Updating the user while a
 * page is shown emits that page again without moving the next-page position.
 */
package classroom

import app.classroom.ClassroomItem
import classroom.paging.ClassroomPagingSource
import classroom.paging.PagerImpl
import classroom.paging.PagingState
import com.belriria.student.StudentApplication
import dashboardtests.launchApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AssignmentPagingTest {

    private val app = RuntimeEnvironment.getApplication() as StudentApplication
    /**
     * All page collectors run in this scope on the main dispatcher; tearDown cancels it, so no
     * collection outlives its test.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() = scope.cancel()

    private fun pager() = PagerImpl(ClassroomPagingSource(app.appComponent.classroomRepositoryProvider.get(), app.appComponent.userRepositoryProvider.get()))

    /**
     * The callback receives each page's flow and launches a collector for it; pages are appended
     * in arrival order, so index 0 is the first emission.
     */
    private fun PagerImpl<ClassroomItem>.collectInto(pages: MutableList<List<ClassroomItem>>, classId: String, type: String) =
        collectPagingItems(scope, mapOf("classId" to classId, "assignmentType" to type)) { page -> scope.launch { page.collect { pages += it } } }

    // Paging: page 0 loads at once, the next page only once the list end is reached, and the
    // last page ends the paging; open and closed assignments are separate lists.
    @Test
    fun pagesTheAssignmentsOfAClassAsTheListEndIsReached() {
        val user = launchApp().signInBence("ENG4B1")

        val open = mutableListOf<List<ClassroomItem>>()
        val openPager = pager()
        openPager.collectInto(open, "class-1", "open")
        awaitMain { open.size == 1 }
        assertEquals(listOf("asg-11", "asg-12"), open[0].map { it.id })
        assertEquals(PagingState.IDLE, openPager.pagingState.value)
        // The first assignment of page 0 carries its lessons, with ids checked in order.
        assertEquals(listOf(701L, 702L, 703L), open[0][0].lessons.map { it.id })

        // After this call, the second emission holds only asg-13 and the state becomes
        // LAST_PAGE_REACHED, so the open list has no further pages.
        openPager.markLastItemReached()
        awaitMain { open.size == 2 }
        assertEquals(listOf("asg-13"), open[1].map { it.id })
        assertEquals(PagingState.LAST_PAGE_REACHED, openPager.pagingState.value)

        val closed = mutableListOf<List<ClassroomItem>>()
        // A fresh pager with the closed type yields a list of its own, apart from the open
        // assignments.
        pager().collectInto(closed, "class-1", "closed")
        awaitMain { closed.size == 1 }
        assertEquals(listOf("asg-14"), closed[0].map { it.id })
    }

    // Paging: the student's row changing while the list is shown reloads the page in view;
    // the next page is still the one after it.
    @Test
    fun aReloadedPageKeepsTheNextPage() {
        val user = launchApp().signInBence("ENG4B1")
        val open = mutableListOf<List<ClassroomItem>>()
        val pager = pager()
        pager.collectInto(open, "class-1", "open")
        awaitMain { open.size == 1 }

        // The user write counts as the second emission, so the page requested next arrives as the
        // third entry and still starts after the first page.
        runBlocking { app.appComponent.userRepositoryProvider.get().updateUser(user.copy(isPro = true)) }
        awaitMain { open.size == 2 }
        pager.markLastItemReached()
        awaitMain { open.size == 3 }
        assertEquals(listOf("asg-13"), open[2].map { it.id })
    }
}
