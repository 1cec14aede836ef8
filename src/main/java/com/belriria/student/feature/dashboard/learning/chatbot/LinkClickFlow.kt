/*
 * A Flow of LinkAction: each time it is collected, it collects the source through LinkClickFilter,
 * so collectors receive only translatable-link clicks.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl.LinkAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LinkClickFlow(private val source: Flow<LinkAction>) : Flow<LinkAction> {

	override suspend fun collect(collector: FlowCollector<LinkAction>) {
		source.collect(LinkClickFilter(collector))
	}
}
