package shared

import androidx.lifecycle.ViewModel
import com.belriria.student.model.learning.lesson.Lesson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * What a lesson's screens share in their activity: the loaded lesson and the lesson's loader.
 */
class LessonSharedViewModelImpl : ViewModel() {

    private val _lessonFlow = MutableStateFlow<Lesson?>(null)

    /** Null until the lesson has loaded. */
    val lessonFlow: StateFlow<Lesson?> = _lessonFlow.asStateFlow()

    private val _isLoaderVisible = MutableStateFlow(true)
    val isLoaderVisible: StateFlow<Boolean> = _isLoaderVisible.asStateFlow()

    fun setLesson(lesson: Lesson) {
        _lessonFlow.value = lesson
    }

    fun hideLoader() {
        _isLoaderVisible.value = false
    }
}
