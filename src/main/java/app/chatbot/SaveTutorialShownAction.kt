/*
 * Stores the chatbot tooltip-shown flag as true in user settings. It also supplies two handlers.
 * One returns false for any flow error. The other launches one more save in viewModelScope.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import settings.ChatbotMessageType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class SaveTutorialShownAction(private val viewModel: ChatbotViewModelImpl) {
    /**
     * processErrors registers the retry handler under the key "updateAiChatbotTooltipShown"
     * through onError before the flow is collected.
     */
    suspend fun run() = viewModel.processErrors(viewModel.userSettingsRepository.updateSettings(mapOf(ChatbotMessageType.AI_CHATBOT_TOOLTIP_SHOWN to true))) { it.onError("updateAiChatbotTooltipShown", SaveTutorialShownErrorHandler(viewModel)::handle) }.collect()

    // Swallows the error without retrying the flow.
    class SaveTutorialShownCatchHandler {
        // Both the collector and the error are ignored.
        fun handle(collector: FlowCollector<*>, error: Throwable): Boolean = false
    }

    // Saves the tutorial flag again after the previous attempt failed.
    class SaveTutorialShownErrorHandler(private val viewModel: ChatbotViewModelImpl) {
        fun handle(error: Throwable) {
            // The empty catch drops any error from the second attempt, so a failed retry does not
            // call this handler again.
            viewModel.viewModelScope.launch { viewModel.userSettingsRepository.updateSettings(mapOf(ChatbotMessageType.AI_CHATBOT_TOOLTIP_SHOWN to true)).catch { }.collect() }
        }
    }
}
