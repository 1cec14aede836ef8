/*
 * Collects the view model's outgoing messages and sends each one to the bot, skipping a message
 * that equals the one just before it.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal class OutgoingMessageFlow(private val viewModel: ChatbotViewModelImpl) {

	suspend operator fun invoke(coroutineScope: CoroutineScope) {
		// distinctUntilChanged compares with equals, so the same message emitted twice in a row is
		// sent only once.
		val flow = viewModel.outgoingFlow().distinctUntilChanged()
		flow.collect(OutgoingMessageCollector(viewModel))
	}
}
