package practice

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixItem
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import soltatix.SoltaTixAction
import soltatix.SoltaTixViewModelImpl

/** J35: a chatbot gives its guide texts (three for a standard chatbot, one for the AI); close pops. */
@RunWith(RobolectricTestRunner::class)
class ConversationGuideTest {

    @Test
    fun chatbotGivesItsGuideTextsAndCloseIsSent() {
        val app = (RuntimeEnvironment.getApplication() as StudentApplication)
        val component = app.appComponent
        val viewModel = SoltaTixViewModelImpl(component.crashlyticsLoggerProvider.get(), PracticeWiring.userRepository())
        val actions = mutableListOf<SoltaTixAction>()
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.actions.collect { actions += it } }
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.guideItems.collect {} }
        val english = TargetLanguage(LanguageRes.EN)

        viewModel.setChatbot(StandardChatbot("cafe", english, null, "en", 5, emptyList()))
        shadowOf(Looper.getMainLooper()).idle()
        val standard = viewModel.guideItems.value
        viewModel.setChatbot(AiChatbot("ai", english, null, "en", 5, "Anna", "waiter", "At a cafe"))
        shadowOf(Looper.getMainLooper()).idle()
        val ai = viewModel.guideItems.value
        viewModel.onCloseButtonClicked()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, standard.size)
        assertEquals(app.getString(R.string.conversation_guide_standard_step_1), app.getString(standard[0].id))
        assertEquals(listOf(SoltaTixItem(R.string.ai_chatbot_conversation_guide_description)), ai)
        assertEquals(listOf<SoltaTixAction>(SoltaTixAction.Close), actions)
    }
}
