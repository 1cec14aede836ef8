package com.belriria.student.feature.dashboard.learning.chatbot

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import app.chatbot.BotTextMessage
import app.chatbot.ChatItem
import app.chatbot.ChatRoundType
import app.chatbot.ChatbotUpdate
import app.chatbot.UserMessageItem
import com.belriria.student.StudentApplication
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the chat screen the way the app does: a ChatbotFragment in an activity, injected from
 * the application's graph, and hands it the chatbot a lesson would.
 */
class ChatbotTestHost {
    val app = RuntimeEnvironment.getApplication() as StudentApplication
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    val activity: FragmentActivity = controller.get()
    val fragment = ChatbotFragment()

    init {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    val viewModel: ChatbotViewModelImpl get() = fragment.viewModel

    /**
     * Destroys the screen, so that work still running on other threads (list diffs, images) can't
     * lay it out once the test is over (in the next test's set-up, before Robolectric has an
     * application again).
     */
    fun close() = controller.close()

    fun chatbot(id: String): Chatbot = app.appComponent.chatbotApiProvider.get().getChatbot(id)!!

    fun startChat(id: String) {
        viewModel.applyUpdate(ChatbotUpdate(chatbot(id)))
        idle()
    }

    /** The chat list, newest item first. */
    fun items(): List<ChatItem> = viewModel.chatItems.value

    fun botTexts(): List<String> = items().filterIsInstance<BotTextMessage>().map { it.text }

    fun userTexts(): List<String> = items().filterIsInstance<UserMessageItem>().map { it.text }

    /** Types [text] into the input; the cursor stays at its end. */
    fun type(text: String) {
        val field = fragment.binding().chatInput.inputField
        field.setText(text)
        field.setSelection(text.length)
        idle()
    }

    /** Waits until [lastText] is the newest bot text and the bot has finished its answer. */
    fun awaitReply(lastText: String) = runUntil {
        botTexts().firstOrNull() == lastText && viewModel.roundTypeState.value != ChatRoundType.BOT_ROUND
    }

    /** Taps the help command whose text is [text]. */
    fun tapHelp(text: String) {
        val item = viewModel.mutableMessages.value
            .filterIsInstance<ChatbotMessages.ChatbotMessageItem>().first { it.message.helpText == text }
        viewModel.onCommandClick(item.command())
        idle()
    }

    fun submit() {
        fragment.binding().chatInput.submitButton.performClick()
        idle()
    }

    /** Lets the main looper run, the clock move on and background work finish, until [condition] holds. */
    fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("condition not reached; chat is ${items()}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(5)
        }
    }

    fun idle() {
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
