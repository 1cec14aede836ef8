package dalsalix

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.DalsaLixFragment
import com.belriria.student.model.learning.exercise.BaseDalsaLixExercise
import exercise.common.ExerciseWiring.awaitUntil
import exercise.common.ExerciseWiring.exercise
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.observe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import shared.LessonSharedViewModelImpl

@RunWith(RobolectricTestRunner::class)
class DalsaLixInjectionTest {

    // J42 through the Dagger root: the fill-the-gap screen is injected when attached, and its view model runs.
    @Test
    fun theScreenGetsAWorkingViewModel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val first = DalsaLixFragment()
        val second = DalsaLixFragment()
        activity.supportFragmentManager.beginTransaction().add(first, "first").add(second, "second").commitNow()

        assertSame(graph.navigatorProvider.get(), first.navigator)
        assertNotSame(first.viewModel, second.viewModel)
        assertNotSame(first.dalsaLixAdapter, second.dalsaLixAdapter)
        assertSame(ViewModelProvider(activity)[LessonSharedViewModelImpl::class.java], first.sharedViewModel)

        val vm = first.viewModel
        observe(vm.answerItems, vm.solvingFieldText, vm.exerciseIdIfFilled)
        vm.updateArguments(6L, exercise<BaseDalsaLixExercise>(107))
        awaitUntil { vm.answerItems.value.isNotEmpty() }
        listOf("go", "eat").forEach { word -> vm.dalsaLixWithOption(vm.answerItems.value.first { it.answer.text == word }) }
        awaitUntil { vm.exerciseIdIfFilled.value == 107L }
        assertEquals("Every day I go to school and eat lunch there.", vm.solvingFieldText.value.toString())
    }
}
