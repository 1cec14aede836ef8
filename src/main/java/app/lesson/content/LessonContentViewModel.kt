package app.lesson.content

import com.belriria.student.model.learning.lesson.LessonContent
import kotlinx.coroutines.flow.StateFlow

/** What a lesson content page (fragment_lesson_content) shows and what its buttons do. */
interface LessonContentViewModel {
    val showAudio: StateFlow<Boolean?>
    val type: StateFlow<LessonContentType?>
    val lessonContent: StateFlow<LessonContent?>
    val videoPlayer: StateFlow<Boolean?>

    fun onStartClicked()
    fun onNextClicked()
    fun onBackClicked()
}
