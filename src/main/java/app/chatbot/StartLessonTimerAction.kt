/*
 * Starts the lesson timer by passing the flow from lessonTimer.start() through launchCollection
 * with a LessonTimerCallback and collecting the result. The nested handler responds to an error by
 * launching a new run in viewModelScope.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import app.lesson.LessonTimerCallback
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class StartLessonTimerAction(private val viewModel: ChatbotViewModelImpl) {
    suspend fun run() = viewModel.launchCollection(viewModel.lessonTimer.start(), LessonTimerCallback(viewModel, 5)).collect()

    // Starts the lesson timer again after the previous attempt failed.
    class StartLessonTimerErrorHandler(private val viewModel: ChatbotViewModelImpl) {
        fun handle(error: Throwable) {
            // The new attempt is tied to viewModelScope, so it is cancelled when the view model is
            // cleared.
            viewModel.viewModelScope.launch { StartLessonTimerAction(viewModel).run() }
        }
    }
}
