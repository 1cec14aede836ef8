/*
 * Runs the settings update that marks the tutorial finished through the view model's error
 * processing. Its error handler reports under the key updateChatbotTutorialFinished and hands over
 * a TutorialFinishedRetry.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import settings.ChatbotMessageType

/**
 * Stores in the user settings that the chatbot tutorial has been finished.
 */
class TutorialFinishedLauncher(private val viewModel: ChatbotViewModelImpl) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The empty collect() drives the flow, discards its values and suspends until it ends.
        viewModel.processErrors(
            flow = viewModel.userSettingsRepository.updateSettings(
                mapOf(
                    ChatbotMessageType.CHATBOT_TUTORIAL_FINISHED to true
                )
            ), errorHandler = { it.onError("updateChatbotTutorialFinished", TutorialFinishedRetry(viewModel)) }
        ).collect()
    }
}
