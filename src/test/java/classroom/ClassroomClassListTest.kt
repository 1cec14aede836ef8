package classroom

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.injection.ClassroomViewModelFactories
import assignments.AssignmentCount
import com.belriria.student.StudentApplication
import com.belriria.student.feature.classroom.class_list.ClassroomClassListAction
import com.belriria.student.feature.classroom.class_list.ClassroomClassListUi
import com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModelImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClassroomClassListTest {

    private val app = RuntimeEnvironment.getApplication() as StudentApplication
    private val store = ViewModelStore()
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        scope.cancel()
        store.clear()
    }

    // J65: placeholders while the classes load, then the header and the student's classes; a tap
    // opens the class, close closes the list.
    @Test
    fun listsTheStudentsClassesAndOpensOne() {
        val viewModel = ViewModelProvider(store, ClassroomViewModelFactories.classroomClassList(app.appComponent))[ClassroomClassListViewModelImpl::class.java]
        val shown = mutableListOf<List<ClassroomClassListUi>>()
        val actions = mutableListOf<ClassroomClassListAction>()
        scope.launch { viewModel.classroomClassListItems.collect { shown += it } }
        scope.launch { viewModel.actions.collect { actions += it } }

        // No user is signed in yet, so the classes can't load.
        awaitMain { shown.isNotEmpty() }
        assertEquals(listOf(ClassroomClassListUi.LoadingPlaceholder(-1L), ClassroomClassListUi.LoadingPlaceholder(-2L)), shown.last())

        storeCurrentUser(app)
        awaitMain { shown.last().firstOrNull() == ClassroomClassListUi.Header }
        val classItem = shown.last()[1] as ClassroomClassListUi.ClassItem
        assertEquals(2, shown.last().size)
        assertEquals("German A2 with Mr Weber", classItem.className)
        assertEquals("Jonas Weber", classItem.teacherName)
        assertEquals(AssignmentCount.OpenAssignmentCount(1), classItem.openAssignmentCount)

        viewModel.onClassItemClicked(classItem)
        awaitMain { actions.isNotEmpty() }
        assertEquals("class-2", (actions.single() as ClassroomClassListAction.OpenClassroom).classroomClass.id)

        viewModel.onCloseClicked()
        awaitMain { actions.size == 2 }
        assertEquals(ClassroomClassListAction.Close, actions[1])
    }
}
