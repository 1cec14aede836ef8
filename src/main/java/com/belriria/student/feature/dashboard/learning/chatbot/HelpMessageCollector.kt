/*
 * Hands each outgoing message it collects to the view model's help-message processing, in flow
 * order.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector

internal class HelpMessageCollector(private val viewModel: ChatbotViewModelImpl) :
	FlowCollector<OutgoingMessage> {

	override suspend fun emit(value: OutgoingMessage) =
		viewModel.processOutgoingHelpMessage(value)
}
