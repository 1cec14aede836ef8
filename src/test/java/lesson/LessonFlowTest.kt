package lesson

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.MatchThePairsFragment
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.model.core.LessonType
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class LessonFlowTest {

    // The lesson's first item, next items with the progress bar, the end; the timer in the shell.
    @Test
    fun theLessonRunsFromItsFirstItemToItsEnd() {
        val app = RuntimeEnvironment.getApplication()
        listOf("good-morning.mp3", "good-night.mp3").forEach {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(it)), ShadowMediaPlayer.MediaInfo(2_000, 0))
        }
        val container = openLesson(901L, LessonType.GRAMMAR)
        val activity = container.requireActivity() as LessonActivity
        val progress = activity.binding.lessonProgressIndicator

        // the first item: the flash cards of lesson 901 (2 cards, then the match-the-pairs exercise 102)
        until { container.childFragmentManager.findFragmentById(R.id.lesson_item_container) is FlashCardsPagerFragment && progress.max == 3 }
        assertEquals(0, progress.progress)
        // the learning time left (15 minutes a day) counts down in the shell's timer
        assertTrue(activity.binding.timerView.timerText.text.matches(Regex("1[45]:\\d\\d")))

        val pager = container.childFragmentManager.findFragmentById(R.id.lesson_item_container) as FlashCardsPagerFragment
        val next = pager.requireView().findViewById<Button>(R.id.flash_cards_next_button)
        next.performClick()
        until { progress.progress == 1 }
        next.performClick()
        // the next item: the exercise's screen; checked, then continue ends the lesson
        until { progress.progress == 2 && container.childFragmentManager.findFragmentById(R.id.lesson_item_container) is MatchThePairsFragment }
        val exercise = container.childFragmentManager.findFragmentById(R.id.lesson_item_container) as MatchThePairsFragment
        val options = exercise.requireView().findViewById<ViewGroup>(R.id.match_the_pairs_options)
        until { options.childCount == 3 }
        val button = container.binding.continueButton
        // Check works once every pair is filled
        assertFalse(button.isEnabled)
        listOf("Hund", "Katze", "Vogel").forEach { answer ->
            (0 until options.childCount).map { options.getChildAt(it) as Button }.first { it.text == answer }.performClick()
            until { true }
        }
        assertTrue(button.isEnabled)
        assertEquals("Check", button.text.toString())
        button.performClick()
        until { button.text.toString() == "Continue" }
        assertEquals(2, progress.progress)
        // continue ends the lesson (its summary: ExerciseScreensTest)
        button.performClick()
        until { progress.progress == 3 }
    }

    // A lesson the server refuses (the debug menu's invalid lesson) shows the lesson's error, no crash.
    @Test
    fun anUnknownLessonShowsTheLessonsError() {
        val notice = (openLesson(-1, LessonType.AUDIO_VIDEO_LESSON).requireActivity() as LessonActivity).binding.dropdownNotificationHud
        until { notice.root.visibility == View.VISIBLE }
        assertEquals("The lesson can't be opened", notice.titleText.text.toString())
    }

    // The shell's timer: a tap leads to the shop, which lifts the daily time limit.
    @Test
    fun aTapOnTheTimerOpensTheShop() {
        val activity = openLesson(902L, LessonType.VOCABULARY_PRACTICE).requireActivity() as LessonActivity
        until { activity.viewModel.exerciseLesson.value != null }
        activity.binding.timerView.root.performClick()
        until { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LessonLauncher.SHOP_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
