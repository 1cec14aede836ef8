package com.belriria.student.feature.dashboard.learning.chatbot

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import app.chatbot.BotTextMessage
import app.chatbot.SituationSummaryItem
import app.injection.ChatbotFragmentSubcomponentImpl
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import permission.PermissionResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import android.speech.tts.TextToSpeech
import translation.TranslatableText

@RunWith(RobolectricTestRunner::class)
class ChatbotScreenTest {

    private lateinit var host: ChatbotTestHost

    @Before
    fun openChat() {
        ChatbotTestUser.signIn()
        host = ChatbotTestHost()
    }

    @After
    fun closeChat() = host.close()

    // J53: the keyboard's state reaches the view model and the input field's focus.
    @Test
    fun keyboardOpensAndClosesTheInput() {
        val root = host.fragment.requireView()
        val input = host.fragment.binding().chatInput.inputField

        ViewCompat.dispatchApplyWindowInsets(root, WindowInsetsCompat.Builder().setVisible(WindowInsetsCompat.Type.ime(), true).build())
        host.idle()
        assertTrue(input.hasFocus())

        ViewCompat.dispatchApplyWindowInsets(root, WindowInsetsCompat.Builder().setVisible(WindowInsetsCompat.Type.ime(), false).build())
        host.idle()
        assertFalse(input.hasFocus())
    }

    // J61: a tapped bot message becomes the translatable text and the link action goes to the screen; a touch hides it.
    @Test
    fun tappedMessageIsOfferedForTranslation() {
        host.startChat("cafe-en")
        host.runUntil { host.botTexts().size == 2 }
        val actions = mutableListOf<Action>()
        val job = MainScope().launch { host.viewModel.actionChannel().collect { actions += it } }

        val message = host.items().filterIsInstance<BotTextMessage>().first()
        host.viewModel.onMessageClicked(message)
        host.idle()
        assertEquals(TranslatableText(message.text, "                              ", true), host.viewModel.translatableText.value)

        host.viewModel.onMessageListTouched()
        host.idle()
        assertNull(host.viewModel.translatableText.value)
        assertEquals(listOf(Action.LinkClicked, Action.HideTrigger), actions)
        job.cancel()
    }

    // J62: granted microphone starts recognition in the chatbot's language; the result lands in the input.
    @Test
    fun voiceInputGoesIntoTheInputField() {
        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } }
        host.type("Hello ")

        host.viewModel.onMicrophonePermissionResult(PermissionResult.GRANTED)
        host.idle()
        val bundle = android.os.Bundle().apply {
            putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Anna"))
        }
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        org.robolectric.Shadows.shadowOf(recognizer).triggerOnResults(bundle)
        host.idle()

        assertEquals("Hello Anna ", host.fragment.binding().chatInput.inputField.text.toString())
    }

    // J62: a denied microphone is told to the user.
    @Test
    fun deniedMicrophoneIsShown() {
        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } }

        host.viewModel.onMicrophonePermissionResult(PermissionResult.DENIED)
        host.idle()

        assertEquals("Allow the microphone to answer by voice.", ShadowToast.getTextOfLatestToast())
    }

    // J63: 400 ms after the tooltip's anchor is laid out, the next tooltip is asked for.
    @Test
    fun tooltipFollowsAfterTheAnchorIsAligned() {
        val fragment = ChatbotFragment()
        val factory = ChatbotFragmentSubcomponentImpl(host.app.appComponent, fragment).viewModelFactory
        val viewModel = ViewModelProvider(host.activity, factory)[ChatbotViewModelImpl::class.java]

        viewModel.onTooltipAnchorAligned()
        host.idle()
        assertTrue(viewModel.events.tryReceive().isFailure)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))

        assertEquals(ChatbotEvent.ShowNextTooltip, viewModel.events.tryReceive().getOrNull())
    }

    // J64: a bot message is synthesized in the chatbot's language and the audio is played.
    @Test
    fun botMessageIsReadAloud() {
        host.startChat("cafe-en")
        host.runUntil { host.botTexts().size == 2 }
        val players = mutableListOf<android.media.MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val message = host.items().filterIsInstance<BotTextMessage>().first()

        host.viewModel.onAudioIconClickedForMessage(message)
        host.idle()
        val tts = org.robolectric.Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        host.idle()
        assertEquals(message.text, tts.lastSynthesizeToFileText)
        val file = tts.lastSynthesizeToFile
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(host.app, android.net.Uri.parse(file.toURI().toString())),
            ShadowMediaPlayer.MediaInfo(1000, 0),
        )
        tts.utteranceProgressListener.onDone(file.name)
        host.runUntil { players.isNotEmpty() && players.last().isPlaying }
    }
}
