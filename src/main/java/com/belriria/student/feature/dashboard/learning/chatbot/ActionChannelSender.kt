/*
 * Bridges a flow into an ActionChannel: each Action the flow delivers is passed to the channel's
 * send before the next one is taken.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector
import action.ActionChannel

internal class ActionChannelSender(private val channel: ActionChannel<Action>) :
	FlowCollector<Action> {

	override suspend fun emit(value: Action) = channel.send(value)
}
