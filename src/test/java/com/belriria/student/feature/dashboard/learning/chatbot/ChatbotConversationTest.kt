package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.BotExerciseMessage
import app.chatbot.BotTextMessage
import app.chatbot.BotTypingItem
import app.chatbot.ChatRoundType
import app.chatbot.ChatState
import app.chatbot.SituationSummaryItem
import app.chatbot.UserMessageItem
import com.belriria.student.model.core.LanguageRes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import settings.ChatbotMessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatbotConversationTest {

    private lateinit var host: ChatbotTestHost

    @Before
    fun openChat() {
        host = ChatbotTestHost()
    }

    @After
    fun closeChat() = host.close()

    private fun helpTexts() = host.viewModel.mutableMessages.value
        .filterIsInstance<ChatbotMessages.ChatbotMessageItem>().map { it.message.helpText }

    // A standard chatbot opens with the tutorial in the language learnt; speech follows that language.
    @Test
    fun standardChatStartsWithTheTutorial() {
        host.startChat("cafe-en")
        host.runUntil { host.botTexts().size == 2 }

        assertEquals(
            listOf("Tap a category to choose it.", "Here you practise English in a chat. Pick a category first."),
            host.botTexts(),
        )
        assertEquals(listOf("Go on"), helpTexts())
        val speech = host.viewModel.speechSettings.settings.value!!
        assertEquals(LanguageRes.EN, speech.targetLanguage.parentLanguageRes)
        assertEquals(600, speech.silenceTimeout)
    }

    // Two user messages get their replies, newest first.
    @Test
    fun twoUserMessagesGetTheirRepliesNewestFirst() {
        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } }

        host.type("Hello")
        host.submit()
        host.runUntil { "Hello and welcome! How can I help you?" in host.botTexts() }
        host.type("I have a reservation for a room.")
        host.submit()
        host.runUntil { "Of course! May I have your name, please?" in host.botTexts() }

        val chat = host.items().filter { it is UserMessageItem || it is BotTextMessage }
        assertEquals(
            listOf(
                "Of course! May I have your name, please?",
                "I have a reservation for a room.",
                "Hello and welcome! How can I help you?",
                "Hello",
            ),
            chat.map { (it as? BotTextMessage)?.text ?: (it as UserMessageItem).text },
        )
        assertEquals("", host.fragment.binding().chatInput.inputField.text.toString())
    }

    // A send on the untouched input gets the bot's fallback at once: no bubble of the user's,
    // no letter sent later, and no turn counted (two real messages then leave the chat open).
    @Test
    fun anEmptyMessageIsRefused() {
        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } }

        host.submit()
        host.awaitReply("I am sorry, could you say that again?")
        host.type("Hi")

        assertEquals(listOf("I am sorry, could you say that again?"), host.botTexts())
        assertTrue(host.userTexts().isEmpty())
        host.submit()
        host.awaitReply("Hello and welcome! How can I help you?")
        host.type("I have a reservation.")
        host.submit()
        host.awaitReply("Of course! May I have your name, please?")
        assertEquals(listOf("I have a reservation.", "Hi"), host.userTexts())
        assertEquals(ChatRoundType.USER_ROUND, host.viewModel.roundTypeState.value)
    }

    // While the bot answers, the send button does nothing.
    @Test
    fun submitIsIgnoredWhileTheBotAnswers() {
        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } }
        host.type("Hello")
        host.fragment.binding().chatInput.submitButton.performClick()
        // the bot's round starts with the send, before the server has answered
        assertEquals(ChatRoundType.BOT_ROUND, host.viewModel.roundTypeState.value)
        host.idle()
        assertEquals(ChatRoundType.BOT_ROUND, host.viewModel.roundTypeState.value)

        host.type("What time is breakfast?")
        host.submit()
        host.runUntil { "Hello and welcome! How can I help you?" in host.botTexts() }

        assertEquals(listOf("Hello"), host.userTexts())
        assertEquals("What time is breakfast?", host.fragment.binding().chatInput.inputField.text.toString())
    }

    // The standard chatbot follows its steps; a reached goal adds a star; all goals at the end give the outro.
    @Test
    fun standardChatbotRepliesStepByStepAndEndsWithTheOutro() {
        host.startChat("cafe-en")
        host.runUntil { host.botTexts().size == 2 }
        host.viewModel.onRestartMenuItemSelected()
        host.awaitReply("How are you today?")

        host.type("Hello, I am fine.")
        host.submit()
        host.awaitReply("What can I get you?")
        assertEquals(1, (host.items().first { it is ChatState } as ChatState).step)

        host.type("Something strange")
        host.submit()
        host.awaitReply("What would you like?")

        host.type("A coffee, please.")
        host.submit()
        host.awaitReply("Is there anything else?")
        host.type("Can I have the bill?")
        host.submit()
        host.awaitReply("This conversation is complete.")

        assertEquals(3, (host.items().first { it is ChatState } as ChatState).step)
        assertEquals(listOf("This conversation is complete.", "You reached all goals!"), host.botTexts().take(2))
        assertEquals(listOf("Restart", "Close"), helpTexts())
        assertEquals(ChatRoundType.OUTRO, host.viewModel.roundTypeState.value)
    }

    // The tutorial goes part by part; the goals tutorial names the chatbot's goals.
    @Test
    fun tutorialLeadsToTheGoalsAndTheConversation() {
        host.startChat("cafe-en")
        host.runUntil { host.botTexts().size == 2 }
        host.tapHelp("Go on")
        host.awaitReply("Type a sentence and press send.")
        host.tapHelp("How do I answer?")
        host.awaitReply("Now let us talk!")
        assertTrue("Your goals: Greet the waiter, Order a drink and Ask for the bill." in host.botTexts())

        host.tapHelp("Start the conversation")
        host.awaitReply("How are you today?")
        assertEquals(listOf("How do I answer?", "Go on"), host.userTexts())
        // The finished tutorial is stored (by the settings store, on its own thread)
        val settings = host.app.appComponent.userSettingsRepositoryProvider.get()
        host.runUntil { runBlocking { settings.observe(ChatbotMessageType.CHATBOT_TUTORIAL_FINISHED, false).first() } }
    }

    // No answer from the server gives the error answer with retry and close.
    @Test
    fun noServerAnswerGivesTheErrorAnswer() {
        host.startChat("cafe-en")
        val known = host.chatbot("cafe-en") as StandardChatbot
        host.viewModel.applyUpdate(app.chatbot.ChatbotUpdate(known.copy(id = "closed-cafe")))
        host.runUntil { host.botTexts().size == 2 }
        host.viewModel.onRestartMenuItemSelected()
        host.awaitReply("Please try again.")

        assertEquals(listOf("Try again", "Leave"), helpTexts())
        assertEquals(ChatRoundType.ERROR, host.viewModel.roundTypeState.value)
    }

    // The AI chatbot opens with its situation; replies carry exercises; maximum progress closes it.
    @Test
    fun aiChatbotSummaryExerciseAndOutro() {
        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } }
        val summary = host.items().first { it is SituationSummaryItem } as SituationSummaryItem
        assertEquals("Anna", summary.name)
        assertEquals("Receptionist", summary.role)
        assertEquals(listOf("Hello Anna! (English)", "Let us start. (English)", "I am ready. (English)"), helpTexts())

        host.tapHelp("Hello Anna! (English)")
        host.runUntil { "Hello and welcome! How can I help you?" in host.botTexts() }
        host.type("My name is Tom.")
        host.submit()
        host.runUntil { host.items().any { it is BotExerciseMessage } }
        val exercise = host.items().first { it is BotExerciseMessage } as BotExerciseMessage
        assertEquals("Which floor is your room on?", exercise.title)
        assertEquals(listOf("First", "Second", "Third"), exercise.options!!.map { it.label })

        host.type("What time is breakfast?")
        host.submit()
        host.runUntil { host.viewModel.roundTypeState.value == ChatRoundType.OUTRO }
        assertEquals(listOf("Close the chat (English)", "Back to the lesson (English)"), helpTexts())
    }

    // The list is newest first, typing dots go, and of two bot messages in a row only the newer shows the avatar.
    @Test
    fun chatListIsNewestFirstWithoutTypingItems() {
        host.startChat("cafe-en")
        host.runUntil { host.botTexts().size == 2 }

        val items = host.items()
        assertFalse(items.any { it is BotTypingItem })
        val (newer, older) = items.filterIsInstance<BotTextMessage>()
        assertEquals("Tap a category to choose it.", newer.text)
        assertTrue(newer.showAvatar)
        assertFalse(older.showAvatar)

        // further down the chat too: of the five tutorial messages after the user's bubble, only the newest
        host.tapHelp("Go on")
        host.awaitReply("Type a sentence and press send.")
        assertEquals(listOf(true, false, false, false, false, true, false), host.items().filterIsInstance<BotTextMessage>().map { it.showAvatar })
    }

    // After 45 s of silence following an AI chatbot's message, the help is offered.
    @Test
    fun silenceAfterTheBotsMessageBringsHelp() {
        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } }
        host.type("What time is breakfast?")
        host.submit()
        host.awaitReply("Breakfast is from seven to ten.")
        assertTrue(helpTexts().isEmpty())

        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(44))
        assertTrue(helpTexts().isEmpty())
        host.runUntil { helpTexts().isNotEmpty() }

        assertEquals(listOf("I would like to check in."), helpTexts())
    }

    // Restart clears the chat and starts a new AI session.
    @Test
    fun restartStartsTheConversationAgain() {
        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } }
        host.type("Hello")
        host.submit()
        host.runUntil { "Hello and welcome! How can I help you?" in host.botTexts() }

        host.viewModel.onRestartMenuItemSelected()
        host.runUntil { host.items().any { it is SituationSummaryItem } && host.userTexts().isEmpty() }

        assertTrue(host.botTexts().isEmpty())
        host.type("What time is breakfast?")
        host.submit()
        host.runUntil { "Breakfast is from seven to ten." in host.botTexts() }
        host.type("Thanks")
        host.submit()
        host.runUntil { "I am sorry, could you say that again?" in host.botTexts() }
        assertEquals(ChatRoundType.USER_ROUND, host.viewModel.roundTypeState.value)
    }
}
