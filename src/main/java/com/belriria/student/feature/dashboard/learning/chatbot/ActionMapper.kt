/*
 * Converts each LinkAction into its matching Action and forwards it downstream in the same order,
 * with exactly one Action for each input.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl.LinkAction
import kotlinx.coroutines.flow.FlowCollector

internal class ActionMapper(private val collector: FlowCollector<Action>) :
	FlowCollector<LinkAction> {

	override suspend fun emit(value: LinkAction) {
		// Because this when is used as an expression, it must cover every LinkAction value, so a
		// new value has to be mapped here before the code compiles.
		val action = when (value) {
			LinkAction.TRANSLATABLE_LINK_CLICKED -> Action.LinkClicked
			LinkAction.TRANSLATION_HIDE_TRIGGER -> Action.HideTrigger
		}
		collector.emit(action)
	}
}
