/*
 * Builds the inner stream for one click. It first emits the click that triggered it, then forwards
 * every value from the view model's link flow to the given collector.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl.LinkAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onStart

internal class LinkClickFlatMap(private val viewModel: ChatbotViewModelImpl) {

	suspend operator fun invoke(collector: FlowCollector<LinkAction>, action: LinkAction) {
		val flow = viewModel.linkFlow()
			.onStart { TranslatableLinkEmitter(action)(this) }
		// emitAll suspends until linkFlow completes or the caller cancels it, for example when
		// transformLatest receives a newer click.
		collector.emitAll(flow)
	}
}
