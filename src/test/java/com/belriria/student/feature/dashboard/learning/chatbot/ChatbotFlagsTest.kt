package com.belriria.student.feature.dashboard.learning.chatbot

import android.os.Looper
import app.chatbot.SituationSummaryItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.ChatbotMessageType
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatbotFlagsTest {

    private lateinit var host: ChatbotTestHost

    @Before
    fun openChat() {
        ChatbotTestUser.signIn()
        host = ChatbotTestHost()
    }

    @After
    fun closeChat() = host.close()

    private fun flag(key: ChatbotMessageType): Boolean =
        runBlocking { host.app.appComponent.userSettingsRepositoryProvider.get().observe(key, false).first() }

    // J63: starting the conversation after the tutorial stores that the tutorial was finished.
    @Test
    fun finishedTutorialIsStored() {
        host.startChat("cafe-en")
        host.runUntil { host.botTexts().size == 2 }
        host.tapHelp("Go on")
        host.awaitReply("Type a sentence and press send.")
        host.tapHelp("How do I answer?")
        host.awaitReply("Now let us talk!")
        assertFalse(flag(ChatbotMessageType.CHATBOT_TUTORIAL_FINISHED))

        host.tapHelp("Start the conversation")
        host.awaitReply("How are you today?")

        // The flag is written by the settings store on its own thread, beside the reply.
        host.runUntil { flag(ChatbotMessageType.CHATBOT_TUTORIAL_FINISHED) }
        assertTrue(flag(ChatbotMessageType.CHATBOT_TUTORIAL_FINISHED))
    }

    // J63: once an AI chat's tooltip has followed, it is stored as shown.
    @Test
    fun aiTooltipShownIsStored() {
        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } }
        assertFalse(flag(ChatbotMessageType.AI_CHATBOT_TOOLTIP_SHOWN))

        host.viewModel.onTooltipAnchorAligned()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        host.runUntil { flag(ChatbotMessageType.AI_CHATBOT_TOOLTIP_SHOWN) }
    }
}
