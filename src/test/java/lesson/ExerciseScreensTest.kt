package lesson

import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.ui.binding.DalsaLixBinding
import binding.FragmentDragAndDropBinding
import binding.FragmentPictureFinderBinding
import binding.FragmentYoutubeChooserBinding
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.DalsaLixFragment
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.PictureFinderFragment
import com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.ElviRenFragment
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import com.belriria.student.model.core.LessonType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExerciseScreensTest {

    /** Checks the exercise with the container's button, then continues. */
    private fun checkAndContinue(container: LessonItemContainerFragment, afterCheck: () -> Unit) {
        val button = container.binding.continueButton
        until { button.isEnabled && button.text.toString() == "Check" }
        button.performClick()
        until { button.text.toString() == "Continue" }
        afterCheck()
        button.performClick()
    }

    // J40: a class's lesson 704; the words tapped in reverse land in order (each at the answer's front)
    @Test
    fun dragAndDropPlacesTappedWordsAndIsChecked() {
        val container = openLesson(704, LessonType.GRAMMAR)
        val binding = DataBindingUtil.getBinding<FragmentDragAndDropBinding>(container.itemScreen<DragAndDropFragment>().requireView())!!
        // a placed word goes back with a tap
        row(binding.options, "go").performClick()
        row(binding.answer, "go").performClick()
        until { binding.answer.childCount == 0 }
        assertFalse(container.binding.continueButton.isEnabled)
        listOf("school", "to", "go", "I").forEach { row(binding.options, it).performClick() }
        until { binding.answer.childCount == 4 }
        assertEquals(listOf("I", "go", "to", "school"), (0 until 4).map { (binding.answer.getChildAt(it) as TextView).text.toString() })
        checkAndContinue(container) { until { row(binding.answer, "I").shows(R.color.match_pair_correct) } }
        until { container.requireActivity().isFinishing }
    }

    // J41: a class's lesson 707; next before an answer goes round the questions; a touch answers, the last next checks
    @Test
    fun pictureFinderTakesTouchesAndShowsRightAndWrong() {
        val container = openLesson(707, LessonType.VOCABULARY_PRACTICE)
        val binding = DataBindingUtil.getBinding<FragmentPictureFinderBinding>(container.itemScreen<PictureFinderFragment>().requireView())!!
        until { binding.question.text.toString() == "the cup" }
        binding.next.performClick()
        until { binding.question.text.toString() == "the window" }
        binding.next.performClick()
        until { binding.question.text.toString() == "the cup" }
        fun touch(x: Float, y: Float) = binding.image.dispatchTouchEvent(
            MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x * binding.image.width, y * binding.image.height, 0))
        touch(0.2f, 0.6f)
        binding.next.performClick()
        until { binding.question.text.toString() == "the window" }
        touch(0.1f, 0.9f)
        binding.next.performClick()
        until { binding.results.childCount == 2 }
        assertTrue(row(binding.results, "the cup").shows(R.color.match_pair_correct))
        assertTrue(row(binding.results, "the window").shows(R.color.match_pair_incorrect))
        val button = container.binding.continueButton
        until { button.isEnabled }
        button.performClick()
        until { container.requireActivity().isFinishing }
    }

    // J42: the learn tab's lesson 2102; its video on the player, a wrong and a right word, then the next item
    @Test
    fun fillTheGapFillsGapsFromOptionsAndMovesOn() {
        val container = openLesson(2102, LessonType.AUDIO_VIDEO_LESSON)
        val binding = DataBindingUtil.getBinding<DalsaLixBinding>(container.itemScreen<DalsaLixFragment>().requireView())!!
        until { binding.video.visibility == View.VISIBLE }
        binding.video.performClick()
        until { binding.video.text.toString() == "Pause the video" }
        row(binding.options, "six").performClick()
        row(binding.options, "five").performClick()
        until { binding.solvingText.text.toString() == "One, two, six, four, five." }
        checkAndContinue(container) {
            until { (binding.solvingText.text as? Spanned)?.getSpans(0, 26, ForegroundColorSpan::class.java)?.size == 2 }
            val spans = (binding.solvingText.text as Spanned).getSpans(0, 26, ForegroundColorSpan::class.java)
            assertEquals(2, spans.map { it.foregroundColor }.distinct().size)
            assertEquals(View.GONE, binding.video.visibility)
        }
        container.itemScreen<ElviRenFragment>()
    }

    // J43: the learn tab's lesson 3102; the video plays, a wrong answer is picked and shown wrong, the lesson ends
    @Test
    fun videoAnswerTakesTheTappedAnswer() {
        val container = openLesson(3102, LessonType.AUDIO_VIDEO_LESSON)
        val binding = DataBindingUtil.getBinding<FragmentYoutubeChooserBinding>(container.itemScreen<ElviRenFragment>().requireView())!!
        val video = binding.video
        until { video.visibility == View.VISIBLE }
        video.performClick()
        until { video.text.toString() == "Pause the video" }
        row(binding.answersView.answers, "She says good night.").performClick()
        checkAndContinue(container) { until { row(binding.answersView.answers, "She says good night.").shows(R.color.match_pair_incorrect) } }
        until { container.requireActivity().isFinishing }
    }
}
