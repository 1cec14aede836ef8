package com.belriria.student.feature.dashboard.learning.chatbot

import android.app.Activity
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.chatbot.BotTextMessage
import app.chatbot.ChatItem
import app.chatbot.ChatRoundType
import app.chatbot.UserMessageItem
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import dashboardtests.signInFromLauncher
import launcher.LessonLauncher
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Opens a chat lesson as the app does: LessonActivity started with LessonLauncher's intent, the
 * lesson (and its chatbot) from the server stand-in's data, and finds the lesson's chat screen.
 */
class ChatbotTestHost {
    val app = RuntimeEnvironment.getApplication() as StudentApplication

    // Anna signs in from the launcher
    init { signInFromLauncher() }
    private var controller: ActivityController<LessonActivity>? = null
    lateinit var activity: LessonActivity
    lateinit var fragment: ChatbotFragment

    val viewModel: ChatbotViewModelImpl get() = fragment.viewModel

    /**
     * Destroys the screen, so that work still running on other threads (list diffs, images) can't
     * lay it out once the test is over (in the next test's set-up, before Robolectric has an
     * application again).
     */
    fun close() {
        controller?.close()
    }

    fun chatbot(id: String): Chatbot = app.appComponent.chatbotApiProvider.get().getChatbot(id)!!

    /** Opens the chat lesson of chatbot [id] (lesson 904 for the AI chatbot hotel-en, else 903, café) as the app starts it. */
    fun startChat(id: String) {
        val (lessonId, type) = if (id == "hotel-en") 904L to LessonType.AI_CHAT_BOT else 903L to LessonType.CHAT_BOT
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        LessonLauncher.startLesson(launcher, LessonArguments(lessonId, type))
        controller = Robolectric.buildActivity(LessonActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        activity = controller!!.get()
        val container = activity.supportFragmentManager.findFragmentById(R.id.lesson_content_fragment_container)!!
        runUntil { container.childFragmentManager.findFragmentById(R.id.lesson_item_container) is ChatbotFragment }
        fragment = container.childFragmentManager.findFragmentById(R.id.lesson_item_container) as ChatbotFragment
        runUntil { viewModel.chatbotState.value?.id == id }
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
            if (System.currentTimeMillis() > end) fail("condition not reached; chat is ${if (::fragment.isInitialized) items() else "not open"}")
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
