package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.learn.DragAndDropEvent
import com.belriria.student.model.user.AuthenticationProvider
import dashboardtests.awaitUntil
import dashboardtests.signIn
import kotlinx.coroutines.launch
import learnscreen.ScrollPosition
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LearnBindingTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    /** J18 on its layout: loading overlay until the level loaded, the timer header, FAB hidden; next / previous step the section tabs, the timer opens the info. */
    @Test
    fun learnLayoutShowsTheTimerAndStepsTheSections() {
        graph.userRepositoryProvider.get().signIn(AuthenticationProvider.GOOGLE, "", "google-id-token-anna")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(ContextThemeWrapper(activity, R.style.Theme_Student))
        val binding = DataBindingUtil.inflate<LearnBinding>(inflater, R.layout.fragment_learn, null, false)
        val viewModel = graph.learnViewModelProvider.get()
        val actions = mutableListOf<DragAndDropEvent>()
        viewModel.viewModelScope.launch { viewModel.actions.collect { actions += it } }
        viewModel.viewModelScope.launch { viewModel.sectionIndicators.collect {} }
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = activity
        viewModel.onResume()

        awaitUntil {
            binding.executePendingBindings()
            binding.loadingOverlay.visibility == View.GONE && viewModel.sectionIndicators.value.size == 2
        }
        assertEquals(" / 15", binding.totalText.text.toString())
        assertEquals(activity.getString(R.string.learn_timer_label), binding.titleText.text.toString())
        assertEquals("15", binding.firstTicker.text)
        assertEquals(View.GONE, binding.fab.visibility)

        binding.nextButton.performClick()
        binding.previousButton.performClick()
        binding.hudShimmer.root.performClick()
        awaitUntil { DragAndDropEvent.ShowInfoDialog in actions }
        assertEquals(
            listOf(DragAndDropEvent.Scroll(5, ScrollPosition.TOP), DragAndDropEvent.Scroll(0, ScrollPosition.TOP)),
            actions.filterIsInstance<DragAndDropEvent.Scroll>().filter { it.scrollPosition == ScrollPosition.TOP }
        )
    }
}
