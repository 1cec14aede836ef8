/*
 * Holds one LinkAction and emits it into the collector it is invoked with. LinkClickFlatMap uses
 * it to emit the triggering click at the start of its stream.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl.LinkAction
import kotlinx.coroutines.flow.FlowCollector

internal class TranslatableLinkEmitter(private val action: LinkAction) {

	suspend operator fun invoke(collector: FlowCollector<LinkAction>) {
		collector.emit(action)
	}
}
