package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.user.AuthenticationProvider
import dashboardtests.awaitUntil
import dashboardtests.signIn
import features.FeatureType
import kotlinx.coroutines.launch
import notification.DropdownNotificationViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import profile.DragAndDropEvent
import profile.ProfileViewModel

@RunWith(RobolectricTestRunner::class)
class DashboardBindingTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    /** J24 on its layout: name, points, statistics cards, level label; the selectable rows and the action open info / upgrade. */
    @Test
    fun profileLayoutShowsTheUserAndSendsTheClicks() {
        val userRepository = graph.userRepositoryProvider.get()
        userRepository.signIn(AuthenticationProvider.GOOGLE, "", "google-id-token-anna")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(ContextThemeWrapper(activity, R.style.Theme_Student))
        val binding = DataBindingUtil.inflate<DashboardBinding>(inflater, R.layout.fragment_profile, null, false)
        binding.lifecycleOwner = activity
        val viewModel = ProfileViewModel(
            graph.crashlyticsLoggerProvider.get(), userRepository, graph.dateTimeProvider.get(),
            graph.userSettingsRepositoryProvider.get(), DropdownNotificationViewModelImpl(), 35,
            graph.learningResultsRepositoryProvider.get(),
        )
        val events = mutableListOf<DragAndDropEvent>()
        viewModel.viewModelScope.launch { viewModel.getActionEvents().collect { events += it } }
        binding.setViewModel(viewModel)

        awaitUntil {
            binding.executePendingBindings()
            // The missing-features rows follow their own database read, apart from the user's.
            binding.fullNameText.text.toString() == "Anna Kovacs" && binding.streakCard.valueText.text.toString() == "3" &&
                binding.firstSelectableItem.root.visibility == View.VISIBLE
        }
        assertEquals("55", binding.timeSpentCard.valueText.text.toString())
        assertEquals("14", binding.starsCard.valueText.text.toString())
        assertEquals(View.GONE, binding.starsCard.placeholder.visibility)
        assertEquals(activity.getString(R.string.profile_level_label), binding.levelLabel.text.toString())
        assertNotNull(binding.languageBadge.background)
        assertEquals(activity.getString(R.string.profile_points_format, viewModel.getUser().value!!.level.points), binding.pointsTicker.text)
        // Anna is neither a DKT nor a public administration member: the missing features are listed
        assertEquals(View.VISIBLE, binding.firstSelectableItem.root.visibility)
        assertEquals(activity.getString(R.string.profile_certificates), binding.firstSelectableItem.labelView.text.toString())

        binding.firstSelectableItem.root.performClick()
        binding.secondSelectableItem.root.performClick()
        binding.actionContainer.performClick()
        awaitUntil { events.size == 3 }
        assertEquals(
            listOf(
                DragAndDropEvent.ShowInfo(InfoType.MissingFeature(FeatureType.CERTIFICATES)),
                DragAndDropEvent.ShowInfo(InfoType.MissingFeature(FeatureType.LEADERBOARD)),
                DragAndDropEvent.Upgrade,
            ),
            events
        )
    }
}
