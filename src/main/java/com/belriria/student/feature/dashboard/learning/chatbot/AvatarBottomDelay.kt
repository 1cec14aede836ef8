/*
 * A suspending callback that pauses the caller for 300 milliseconds.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.delay

class AvatarBottomDelay : suspend (Boolean) -> Unit {
    override suspend fun invoke(show: Boolean) {
        delay(300)
    }

}
