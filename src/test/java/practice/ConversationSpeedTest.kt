package practice

import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment
import databinding.ItemConversationSpeedBinding
import org.robolectric.Robolectric
import audio.AudioSettings.SpeedMode
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import conversation.speed.ConversationSpeedViewModelImpl
import conversation.speed.SpeedEvent
import conversation.speed.SpeedItem
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** J34: the speeds of a chatbot's language; play speaks a sample; save stores the mode and closes. */
@RunWith(RobolectricTestRunner::class)
class ConversationSpeedTest {

    private val component = PracticeWiring.component

    private fun viewModel() = ConversationSpeedViewModelImpl(
        component.crashlyticsLoggerProvider.get(),
        PracticeWiring.userRepository(),
        component.appSettingsRepositoryProvider.get(),
        component.textToSpeechAdapterProvider.get(),
        component.audioPlayerProvider.get(),
        component.resourceProvider.get(),
    )

    /** Runs the main looper until [done] holds; the settings store answers from its own thread. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun chatbot(specialCourse: Boolean = false) =
        StandardChatbot("cafe", TargetLanguage(LanguageRes.EN, isSpecialCourse = specialCourse), null, "en", 5, emptyList())

    @Test
    fun speedsPlaySampleAndSaveCloses() {
        val viewModel = viewModel()
        val events = mutableListOf<SpeedEvent>()
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.actions.collect { events += it } }
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.speedItems.collect {} }

        // The stored mode is the one chosen (waiting for it keeps it from overwriting the preview below).
        runBlocking { component.appSettingsRepositoryProvider.get().saveConversationSpeedMode(SpeedMode.SLOW) }
        viewModel.openChatbot(chatbot())
        idleUntil { viewModel.speedItems.value.any { it is SpeedItem.Slow && it.isSelected } }
        val items = viewModel.speedItems.value
        assertEquals(5, items.size)
        assertEquals(listOf<SpeedItem>(SpeedItem.Slow(SpeedMode.SLOW)), items.filter { it.isSelected })

        viewModel.selectSpeed(items.first { it is SpeedItem.Slow })
        idleUntil { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        idleUntil { tts.lastSynthesizeToFileText != null }
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.settings_conversation_speed_play_english), tts.lastSynthesizeToFileText)

        viewModel.previewSpeed(items.first { it is SpeedItem.Fast })
        idleUntil { viewModel.speedItems.value.any { it is SpeedItem.Fast && it.isSelected } }
        viewModel.close()
        idleUntil { events.isNotEmpty() }

        assertEquals(listOf<SpeedEvent>(SpeedEvent.Close), events)
        val stored = runBlocking { component.appSettingsRepositoryProvider.get().getConversationSpeedMode(chatbot().targetLanguage).first() }
        assertEquals(SpeedMode.FAST, stored)
    }

    @Test
    fun specialCourseHasNoDefaultSpeed() {
        val viewModel = viewModel()
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.speedItems.collect {} }

        viewModel.openChatbot(chatbot(specialCourse = true))
        idleUntil { viewModel.speedItems.value.any { it.isSelected } }

        val items = viewModel.speedItems.value
        assertEquals(4, items.size)
        assertEquals(listOf<SpeedItem>(SpeedItem.Normal(SpeedMode.NORMAL)), items.filter { it.isSelected })
    }
}

/** J34 on screen: the speed rows come through the mapper; a row's button plays its sample, a tap chooses it. */
@RunWith(RobolectricTestRunner::class)
class ConversationSpeedScreenTest {

    @Test
    fun rowButtonPlaysAndTapChooses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chatbot = StandardChatbot("cafe", TargetLanguage(LanguageRes.EN, isSpecialCourse = false), null, "en", 5, emptyList())
        // The stored mode shows first (waiting for it keeps it from overwriting the choice below).
        runBlocking { PracticeWiring.component.appSettingsRepositoryProvider.get().saveConversationSpeedMode(SpeedMode.SLOW) }
        val fragment = ConversationSpeedFragment()
            .apply { arguments = bundleOf("chatbot" to chatbot) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.speed_items)
        fun rows() = (0 until list.childCount).map { DataBindingUtil.getBinding<ItemConversationSpeedBinding>(list.getChildAt(it))!! }
        repeat(100) { if (rows().none { it.speedItem is SpeedItem.Slow && it.selected.isChecked }) { shadowOf(Looper.getMainLooper()).idle(); list.measure(0, 0); list.layout(0, 0, 1080, 1920); Thread.sleep(20) } }
        assertEquals(5, rows().size)

        rows().first { it.speedItem is SpeedItem.Slow }.button.performClick()
        repeat(100) { if (ShadowTextToSpeech.getLastTextToSpeechInstance() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        repeat(100) { if (tts.lastSynthesizeToFileText == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.settings_conversation_speed_play_english), tts.lastSynthesizeToFileText)

        rows().first { it.speedItem is SpeedItem.VeryFast }.root.performClick()
        repeat(100) { if (rows().none { it.speedItem is SpeedItem.VeryFast && it.selected.isChecked }) { shadowOf(Looper.getMainLooper()).idle(); list.layout(0, 0, 1080, 1920); Thread.sleep(20) } }
        assertEquals(listOf(true), rows().filter { it.speedItem is SpeedItem.VeryFast }.map { it.selected.isChecked })
    }
}
