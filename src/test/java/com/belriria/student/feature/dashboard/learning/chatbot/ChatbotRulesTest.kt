package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.BotTextMessage
import app.chatbot.SituationSummaryItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatbotRulesTest {

    private lateinit var host: ChatbotTestHost

    @Before
    fun openChat() {
        ChatbotTestUser.signIn()
        host = ChatbotTestHost()
    }

    @After
    fun closeChat() = host.close()

    // J61: a standard chatbot's message offers its translation; tapping the same message again turns it off.
    @Test
    fun tappingTheSameMessageAgainTurnsTheTranslationOff() {
        host.startChat("cafe-en")
        host.runUntil { host.botTexts().size == 2 }
        val message = host.items().filterIsInstance<BotTextMessage>().first()

        host.viewModel.onMessageClicked(message)
        host.idle()
        assertTrue(host.viewModel.translatableText.value!!.isEnabled)

        host.viewModel.onMessageClicked(message)
        host.idle()
        assertEquals(message.text, host.viewModel.translatableText.value!!.text)
        assertFalse(host.viewModel.translatableText.value!!.isEnabled)
    }

    // J61: an AI chatbot's messages are never offered for translation.
    @Test
    fun aiChatbotMessagesAreNotTranslatable() {
        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } }
        host.type("What time is breakfast?")
        host.submit()
        host.awaitReply("Breakfast is from seven to ten.")

        host.viewModel.onMessageClicked(host.items().filterIsInstance<BotTextMessage>().first())
        host.idle()

        assertFalse(host.viewModel.translatableText.value!!.isEnabled)
    }

    // J59: opening the help panel while options are already shown keeps them and asks for nothing.
    @Test
    fun openingThePanelWithOptionsAsksForNoHelp() {
        host.startChat("hotel-en")
        host.runUntil { host.viewModel.mutableMessages.value.size == 3 }
        val options = host.viewModel.mutableMessages.value

        host.viewModel.onHelpOpeningStarted()
        host.viewModel.onHelpOpeningFinished()
        host.idle()

        assertEquals(options, host.viewModel.mutableMessages.value)
        assertTrue(host.userTexts().isEmpty())
    }
}
