/*
 * Builds and runs the chain that turns the view model's link events into Actions on its action
 * channel. Only translatable-link clicks start the chain. Each click starts an inner stream that
 * emits that click again and then follows every later link event. ActionMapFlow maps those events
 * to Actions, and an Action equal to the one just before it is dropped before it reaches the
 * channel.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl.LinkAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

internal class ActionCollector(private val viewModel: ChatbotViewModelImpl) {

	@OptIn(ExperimentalCoroutinesApi::class)
	suspend operator fun invoke(coroutineScope: CoroutineScope) {
		val linkClickFlatMap = LinkClickFlatMap(viewModel)
		val linkFlow = LinkClickFlow(viewModel.linkFlow())
			.filterNotNull()
			.transformLatest<LinkAction, LinkAction> { linkClickFlatMap(this, it) }
		// distinctUntilChanged drops an Action equal to the one just before it, so LinkClicked
		// followed by LinkClicked is sent only once.
		val actionFlow = ActionMapFlow(linkFlow).distinctUntilChanged()
		actionFlow.collect(ActionChannelSender(viewModel.actionChannel()))
	}
}
