/*
 * Watches bot message states and calls onBotReplyTimeout with each state that
 * FlatMapLatestBotReply's timer releases. NONE states from the view model are dropped. For each
 * remaining state, flatMapLatest cancels the previous timer and starts a new one.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl.BotMessageState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.scan

internal class BotReplyCollector(private val viewModel: ChatbotViewModelImpl) {

	@OptIn(ExperimentalCoroutinesApi::class)
	suspend operator fun invoke(
		coroutineScope: CoroutineScope
	) {
		val botReply = FlatMapLatestBotReply(viewModel)
		// scan starts with NONE, so the first value flatMapLatest sees is NONE, which yields an
		// empty flow; later states pass through unchanged.
		viewModel.botMessageStates()
			.filter { it != BotMessageState.NONE }
			.scan(BotMessageState.NONE) { _, state -> state }
			.flatMapLatest { botReply(it) }
			.collect { viewModel.onBotReplyTimeout(it) }
	}
}
