package app.chatbot

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import settings.ChatbotMessageType

/**
 * Starts the tutorial-finished update once more when it is handed an error.
 */
class TutorialFinishedRetry(private val viewModel: ChatbotViewModelImpl) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        // Starts one fresh attempt in viewModelScope instead of the caller's scope; the error itself
        // is not inspected, and a failure of that attempt is ignored.
        viewModel.viewModelScope.launch { viewModel.userSettingsRepository.updateSettings(mapOf(ChatbotMessageType.CHATBOT_TUTORIAL_FINISHED to true)).catch { }.collect() }
    }
}
