/*
 * A cold Flow of Actions: each time it is collected, it collects its LinkAction source and passes
 * every value through ActionMapper to that collector.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl.LinkAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActionMapFlow(private val source: Flow<LinkAction>) : Flow<Action> {

	override suspend fun collect(collector: FlowCollector<Action>) {
		source.collect(ActionMapper(collector))
	}
}
