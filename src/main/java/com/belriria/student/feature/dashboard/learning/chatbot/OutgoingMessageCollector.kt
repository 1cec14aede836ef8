/*
 * Sends each collected outgoing message to the bot through the view model, passing true as the
 * second argument on every call.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector

internal class OutgoingMessageCollector(private val viewModel: ChatbotViewModelImpl) :
	FlowCollector<OutgoingMessage> {

	override suspend fun emit(value: OutgoingMessage) =
		viewModel.sendMessageToBot(value, true)
}
