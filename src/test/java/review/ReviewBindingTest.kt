package review

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.AbstractReviewBinding
import app.ui.binding.ReviewBindingImpl
import billing.screens.ScreenHost
import androidx.databinding.DataBindingUtil
import com.belriria.student.R
import com.belriria.student.feature.analytics.leave_review.LeaveReviewViewModelFactory
import com.belriria.student.feature.analytics.leave_review.LeaveReviewViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReviewBindingTest {

    // J85: on the leave-review layout a like tap, or a typed description, makes the send button appear.
    // Rebinds wait for the next display frame.
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun aReactionOrADescriptionShowsTheSendButton() {
        val graph = ScreenHost.graph
        fun viewModel() = LeaveReviewViewModelFactory(graph.crashlyticsLoggerProvider, graph.userRepositoryProvider, graph.analyticsProvider)
            .create(LeaveReviewViewModelImpl::class.java)
        // Each screen in an activity of its own: a binding rebinds only while its views are attached.
        fun screen(vm: ReviewViewModel): AbstractReviewBinding = ScreenHost.activity().let { host ->
            DataBindingUtil.inflate<AbstractReviewBinding>(LayoutInflater.from(host), R.layout.fragment_leave_review, null, false).also {
                it.setViewModel(vm)
                it.lifecycleOwner = host
                host.setContentView(it.root)
                frame()
            }
        }

        val liking = viewModel()
        val screen = screen(liking)
        assertTrue(screen is ReviewBindingImpl)
        assertEquals(screen.root.context.getString(R.string.leave_review_title_app), screen.titleText.text.toString())
        assertEquals(View.GONE, screen.loadingBinding.root.visibility)
        screen.yesButton.performClick()
        frame()
        assertEquals(true, liking.isLiked.value)
        assertEquals(View.VISIBLE, screen.loadingBinding.root.visibility)

        val describing = viewModel()
        val other = screen(describing)
        other.descriptionInput.setText("Clear lessons")
        frame()
        assertEquals("Clear lessons", describing.description.value)
        assertEquals(View.VISIBLE, other.loadingBinding.root.visibility)
    }
}
