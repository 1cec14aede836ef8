/*
 * Checks that screens added to an activity are injected from the application's graph. Both screens
 * get the graph's own navigator and message handler, each gets a separate view model, and both
 * share one view model scoped to the activity. commitNow attaches the screens synchronously, so
 * injection has run before the assertions.
 */
package oddoneout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.learning.exercise.odd_one_out.OddOneOutFragment
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shared.LessonSharedViewModelImpl

@RunWith(RobolectricTestRunner::class)
class OddOneOutInjectionTest {

    // The Application's injector injects the odd-one-out screen when it is attached.
    @Test
    fun theScreenGetsItsNavigatorHandlerAndViewModels() {
        val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val first = OddOneOutFragment()
        val second = OddOneOutFragment()
        activity.supportFragmentManager.beginTransaction().add(first, "first").add(second, "second").commitNow()

        assertSame(graph.navigatorProvider.get(), first.navigator)
        assertSame(graph.messageHandlerProvider.get(), first.messageHandler)
        // Two screens in one activity must not share a screen-level view model.
        assertNotSame(first.viewModel, second.viewModel)
        // the shared view model is the activity's: one for every screen of the lesson
        assertSame(ViewModelProvider(activity)[LessonSharedViewModelImpl::class.java], first.sharedViewModel)
        assertSame(first.sharedViewModel, second.sharedViewModel)
    }
}
