package classroom

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.injection.ClassroomViewModelFactories
import classroom.join.ClassroomJoinViewModelImpl
import classroom.join.DragAndDropEvent
import classroom.repository.ClassroomClassResult
import com.belriria.student.StudentApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClassroomJoinTest {

    private val app = RuntimeEnvironment.getApplication() as StudentApplication
    private val store = ViewModelStore()
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        scope.cancel()
        store.clear()
    }

    // J66: a 6-character code is looked up (a wrong one finds no class); with the name and both
    // ticks the join is enabled, adds the student to the class and closes the screen.
    @Test
    fun joiningByCodeAddsTheStudentToTheClass() {
        storeCurrentUser(app)
        val viewModel = ViewModelProvider(store, ClassroomViewModelFactories.classroomJoin(app.appComponent))[ClassroomJoinViewModelImpl::class.java]
        val events = mutableListOf<DragAndDropEvent>()
        scope.launch { viewModel.actions.collect { events += it } }
        scope.launch { viewModel.isJoinButtonEnabled.collect {} }
        scope.launch { viewModel.showTaCAndPp.collect {} }
        awaitMain { viewModel.showTaCAndPp.value }

        viewModel.updateClassroomCode("eng4b")
        awaitMain { true }
        assertNull(viewModel.classroomClassResult.value)

        viewModel.updateClassroomCode("wrong1")
        awaitMain { viewModel.classroomClassResult.value != null }
        assertEquals(ClassroomClassResult.NotFound, viewModel.classroomClassResult.value)

        viewModel.updateClassroomCode("eng4b1")
        awaitMain { viewModel.classroomClassResult.value is ClassroomClassResult.Success }
        assertEquals("English B1 evening group", (viewModel.classroomClassResult.value as ClassroomClassResult.Success).classroom.name)
        assertFalse(viewModel.isJoinButtonEnabled.value)

        viewModel.setUserName("Bence Szabo")
        viewModel.toggleTermsAndConditionState()
        viewModel.togglePrivacyPolicyState()
        awaitMain { viewModel.isJoinButtonEnabled.value }

        viewModel.onJoinButtonClicked()
        awaitMain { events.isNotEmpty() }
        assertEquals(listOf<DragAndDropEvent>(DragAndDropEvent.Close), events)
        val classes = runBlocking { app.appComponent.classroomRepositoryProvider.get().getClassroomClasses() }
        assertEquals(listOf("class-1", "class-2"), classes.map { it.id })
    }
}
