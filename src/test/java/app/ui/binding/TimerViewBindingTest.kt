/*
 * Tests two timer layouts inflated through DataBindingUtil. In timer_view, the text shows the
 * LessonLevel value as minutes and seconds, and a root click reaches the handler. The container
 * follows TimerState but stays GONE while loading, when a placeholder shows instead. A suspended
 * lesson disables the text. In hud_shimmer, the visible flag swaps the timer text for the shimmer.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.belriria.student.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timer.LessonLevel
import timer.LessonState
import timer.TimerState

@RunWith(RobolectricTestRunner::class)
class TimerViewBindingTest {

    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun theTimerShowsTheTimeLeftAndHidesWhenTheTimerDoes() {
        val binding: TimerViewBinding = DataBindingUtil.inflate(inflater, R.layout.timer_view, null, false)
        var clicks = 0
        binding.setClickHandler { clicks++ }
        // 605 shows as 10:05, since 605 = 10 × 60 + 5.
        binding.setLessonLevel(LessonLevel(605))
        binding.setTimerState(TimerState.SHOW)
        binding.executePendingBindings()
        assertEquals("10:05", binding.timerText.text.toString())
        assertEquals(View.VISIBLE, binding.timerContainer.visibility)
        binding.root.performClick()
        assertEquals(1, clicks)

        binding.setLessonState(LessonState.SUSPENDED)
        binding.setTimerState(TimerState.HIDE)
        binding.executePendingBindings()
        assertFalse(binding.timerText.isEnabled)
        assertEquals(View.GONE, binding.timerContainer.visibility)

        binding.setTimerState(TimerState.SHOW)
        // Loading wins over SHOW: the container hides and the placeholder shows.
        binding.setIsLoading(true)
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.timerContainer.visibility)
        assertEquals(View.VISIBLE, binding.loadingPlaceholder.visibility)
    }

    @Test
    fun theHudShowsItsPlaceholderInsteadOfTheTimerWhileVisible() {
        val binding: HudShimmerBinding = DataBindingUtil.inflate(inflater, R.layout.hud_shimmer, null, false)
        // 59 stays under a minute and shows as 0:59, with no leading zero on the minutes.
        binding.setLessonLevel(LessonLevel(59))
        binding.setHudVisible(false)
        binding.executePendingBindings()
        assertEquals("0:59", binding.timerText.text.toString())
        assertEquals(View.VISIBLE, binding.timerText.visibility)
        assertEquals(View.GONE, binding.shimmer.visibility)

        binding.setHudVisible(true)
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.timerText.visibility)
        assertTrue(binding.shimmer.visibility == View.VISIBLE)
    }
}
