package lesson

import android.app.Activity
import android.os.Looper
import android.net.Uri
import android.view.View
import android.widget.Button
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import com.belriria.student.model.core.LessonType
import exercise.common.ExerciseWiring.awaitUntil
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LessonFlowTest {

    /** Waits for [condition], letting the frames pass in which the bindings rebind. */
    private fun until(condition: () -> Boolean) = awaitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    // J38: the lesson's first item, next items with the progress bar, the end; the timer in the shell.
    @Test
    fun theLessonRunsFromItsFirstItemToItsEnd() {
        val app = RuntimeEnvironment.getApplication()
        listOf("good-morning.mp3", "good-night.mp3").forEach {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(it)), ShadowMediaPlayer.MediaInfo(2_000, 0))
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LessonLauncher.startLesson(host, LessonArguments(901L, LessonType.GRAMMAR))
        val activity = Robolectric.buildActivity(LessonActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val container = activity.supportFragmentManager.findFragmentById(R.id.lesson_content_fragment_container) as LessonItemContainerFragment
        val progress = activity.binding.lessonProgressIndicator

        // the first item: the flash cards of lesson 901 (2 cards, then exercises 102 and 103)
        until { container.childFragmentManager.findFragmentById(R.id.lesson_item_container) is FlashCardsPagerFragment && progress.max == 4 }
        assertEquals(0, progress.progress)
        // the learning time left (15 minutes a day) counts down in the shell's timer
        assertTrue(activity.binding.timerView.timerText.text.matches(Regex("1[45]:\\d\\d")))

        val pager = container.childFragmentManager.findFragmentById(R.id.lesson_item_container) as FlashCardsPagerFragment
        val next = pager.requireView().findViewById<Button>(R.id.flash_cards_next_button)
        next.performClick()
        until { progress.progress == 1 }
        next.performClick()
        // the next item: exercise 102, moved on from with continue once evaluated
        until { progress.progress == 2 }
        assertEquals(View.VISIBLE, container.binding.continueButton.visibility)
        container.viewModel.setCurrentEvaluatedExerciseId(102L)
        container.binding.continueButton.performClick()
        until { progress.progress == 3 }

        container.viewModel.setCurrentEvaluatedExerciseId(103L)
        container.binding.continueButton.performClick()
        until { activity.isFinishing }
        assertEquals(4, progress.progress)
    }
}
