package app.chatbot

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import kotlinx.coroutines.launch

/**
 * Starts the tutorial-finished update again when it is handed an error.
 */
class TutorialFinishedRetry(private val viewModel: ChatbotViewModelImpl) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        // Starts a fresh attempt in viewModelScope instead of the caller's scope; the error itself
        // is not inspected.
        viewModel.viewModelScope.launch(block = TutorialFinishedLauncher(viewModel))
    }
}
