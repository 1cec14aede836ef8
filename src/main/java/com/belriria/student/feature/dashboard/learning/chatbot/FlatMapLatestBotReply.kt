/*
 * Produces the timer flow for one bot message state. The flow is empty unless the bot has just
 * sent a message and reply timeouts are enabled. Otherwise it is the view model's message state
 * stream, debounced by a delay that depends on the bot type.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl.BotMessageState
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart

internal class FlatMapLatestBotReply(
	private val viewModel: ChatbotViewModelImpl
) {

	// After a bot message, waits for a quiet period whose length depends on the bot type.
	@OptIn(FlowPreview::class)
	suspend operator fun invoke(state: BotMessageState): Flow<BotMessageState> {
		if (state != BotMessageState.BOT_SENT_A_MESSAGE) return emptyFlow()
		// first() reads the setting once, so a change made later only affects timers started after
		// that change.
		if (!viewModel.chatSettings().isReplyTimeoutEnabled().first()) return emptyFlow()
		// onStart emits the triggering state again, so debounce has a value to release even if no
		// new state arrives.
		val stateFlow = viewModel.botMessageStates().onStart { emit(state) }
		val botConfig: Chatbot = viewModel.botTypeFlow().first()
		// 45000 ms for an AiChatbot and 15000 ms for any other bot.
		val timeout = if (botConfig is AiChatbot) 45000L else 15000L
		// Any new state restarts the wait. For example, a state arriving 10 s into a 15 s wait
		// moves the release to 25 s.
		return stateFlow.debounce(timeout)
	}
}
