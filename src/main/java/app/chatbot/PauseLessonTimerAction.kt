/*
 * Pauses the lesson timer by passing the flow from lessonTimer.pause() through launchCollection
 * with an EventCallback and collecting the result. The nested handler responds to an error by
 * launching a fresh run in viewModelScope.
 */
package app.chatbot

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import app.navigation.EventCallback
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PauseLessonTimerAction(private val viewModel: ChatbotViewModelImpl) {
    suspend fun run() = viewModel.launchCollection(viewModel.lessonTimer.pause(), EventCallback(viewModel, 5)).collect()

    // Pauses the lesson timer again after the previous attempt failed.
    class PauseLessonTimerErrorHandler(private val viewModel: ChatbotViewModelImpl) {
        fun handle(error: Throwable) {
            // The new attempt is tied to viewModelScope, so it is cancelled when the view model is
            // cleared.
            viewModel.viewModelScope.launch { PauseLessonTimerAction(viewModel).run() }
        }
    }
}
