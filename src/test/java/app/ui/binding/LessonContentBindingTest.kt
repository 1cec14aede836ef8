package app.ui.binding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.lesson.content.InstructionType
import app.lesson.content.LessonContentType
import app.lesson.content.LessonContentViewModel
import com.belriria.student.R
import com.belriria.student.model.learning.lesson.LessonContent
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LessonContentBindingTest {

    private class Page(type: LessonContentType, instruction: InstructionType) : LessonContentViewModel {
        override val showAudio = MutableStateFlow<Boolean?>(true)
        override val type = MutableStateFlow<LessonContentType?>(type)
        override val lessonContent = MutableStateFlow<LessonContent?>(LessonContent(instruction))
        override val videoPlayer = MutableStateFlow<Boolean?>(true)
        val clicks = mutableListOf<String>()
        override fun onStartClicked() { clicks += "start" }
        override fun onNextClicked() { clicks += "next" }
        override fun onBackClicked() { clicks += "back" }
    }

    private fun bind(page: Page): LessonContentBinding {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding: LessonContentBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_lesson_content, null, false)
        binding.setViewModel(page)
        binding.executePendingBindings()
        return binding
    }

    // J39: the page's type picks the player's container, its instruction the text; the buttons reach the view model.
    @Test
    fun anAudioPageShowsTheAudioPlayerAndItsButtonsReachTheViewModel() {
        val page = Page(LessonContentType.AUDIO, InstructionType.AUDIO)
        val binding = bind(page)
        assertEquals(View.VISIBLE, binding.audioContainer.visibility)
        assertEquals(View.GONE, binding.contentContainer.visibility)
        assertEquals("Listen to the recording.", binding.instructionText.text.toString())

        binding.startButton.performClick()
        binding.nextButton.performClick()
        binding.backButton.performClick()
        assertEquals(listOf("start", "next", "back"), page.clicks)

        val video = bind(Page(LessonContentType.VIDEO, InstructionType.TEXT))
        assertEquals(View.GONE, video.audioContainer.visibility)
        assertEquals(View.VISIBLE, video.contentContainer.visibility)
        assertEquals("Read the text.", video.instructionText.text.toString())
    }
}
