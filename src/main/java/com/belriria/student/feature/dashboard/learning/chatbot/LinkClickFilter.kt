/*
 * Passes on only TRANSLATABLE_LINK_CLICKED values to the wrapped collector and silently drops
 * every other LinkAction.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl.LinkAction
import kotlinx.coroutines.flow.FlowCollector

internal class LinkClickFilter<T>(private val collector: FlowCollector<T>) :
	FlowCollector<LinkAction> {

	override suspend fun emit(value: LinkAction) {
		// TRANSLATION_HIDE_TRIGGER fails this check, so it never reaches the collector through
		// this filter.
		if (value == LinkAction.TRANSLATABLE_LINK_CLICKED) {
			@Suppress("UNCHECKED_CAST")
			collector.emit(value as T)
		}
	}
}
