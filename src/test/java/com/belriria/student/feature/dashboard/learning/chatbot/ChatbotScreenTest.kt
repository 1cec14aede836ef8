/*
 * Robolectric tests of the chat screen beyond its rows: the goal accordion, focus following the
 * keyboard, translatable links, the microphone's three paths, and the AI chat's first tooltip.
 * Each test opens a lesson through ChatbotTestHost, drives it with clicks, inset dispatches,
 * shadow callbacks or view-model calls, and then lets posted work run with idle or runUntil before
 * asserting. The helpers read what the screen shows: laid-out list rows for messages, clickable
 * spans in a label for links, and popup window roots for tooltips.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.chatbot.SituationSummaryItem
import app.ui.binding.TextMessageBinding
import com.belriria.student.feature.choice_dialog.ChoiceFragment
import com.belriria.student.feature.choice_dialog.ChoiceType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import settings.ChatbotMessageType

@RunWith(RobolectricTestRunner::class)
class ChatbotScreenTest {

    private lateinit var host: ChatbotTestHost

    @Before
    fun openChat() {
        host = ChatbotTestHost()
    }

    @After
    fun closeChat() = host.close()

    // The chat lesson hands the chat its chatbot, whose goals show above the chat; the keyboard's state reaches the input.
    @Test
    fun chatLessonShowsItsGoalsAndTheKeyboardOpensTheInput() {
        host.startChat("cafe-en")
        val accordion = host.fragment.binding().accordionRecyclerView
        // The accordion fills after the chatbot arrives, so the test waits for its three children.
        host.runUntil { accordion.childCount == 3 }
        assertEquals(listOf("Greet the waiter", "Order a drink", "Ask for the bill"), (0 until 3).map { (accordion.getChildAt(it) as TextView).text.toString() })

        val input = host.fragment.binding().chatInput.inputField
        // Dispatching insets with the IME type visible gives the fragment the keyboard's state,
        // since Robolectric shows no real keyboard.
        ViewCompat.dispatchApplyWindowInsets(host.fragment.requireView(), WindowInsetsCompat.Builder().setVisible(WindowInsetsCompat.Type.ime(), true).build())
        host.idle()
        assertTrue(input.hasFocus())
        ViewCompat.dispatchApplyWindowInsets(host.fragment.requireView(), WindowInsetsCompat.Builder().setVisible(WindowInsetsCompat.Type.ime(), false).build())
        host.idle()
        assertFalse(input.hasFocus())
    }

    /** The laid-out row of the bot message that holds [text]. */
    private fun messageRow(text: String): TextMessageBinding {
        val list = host.fragment.binding().chatRecyclerView
        // Measure and layout run inside the loop because a newly added message only becomes a
        // child view after a layout pass.
        host.runUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            (0 until list.childCount).any { (DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) as? TextMessageBinding)?.label?.text?.contains(text) == true }
        }
        // The match uses contains, so the label may hold more than the given text. The first such
        // row wins.
        return (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) as? TextMessageBinding }.first { it.label.text.contains(text) }
    }

    private fun TextMessageBinding.tapLink() {
        (label.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.single().onClick(label)
        host.idle()
    }

    // A translatable link shows its translation under its message; a second tap withdraws it, a touch on the chat hides it.
    @Test
    fun translatableLinkShowsItsTranslation() {
        host.startChat("cafe-en")
        host.runUntil { host.botTexts().size == 2 }
        host.viewModel.onRestartMenuItemSelected()
        host.awaitReply("How are you today?")

        messageRow("Welcome to our café.").tapLink()
        // Each check looks the row up again after a tap, so it reads the view as bound after that
        // tap.
        messageRow("Welcome to our café.").let { row ->
            assertEquals(View.VISIBLE, row.translation.visibility)
            assertEquals("Willkommen in unserem Café.", row.translation.text.toString())
            row.tapLink()
        }
        assertEquals(View.GONE, messageRow("Welcome to our café.").translation.visibility)

        messageRow("Welcome to our café.").tapLink()
        assertEquals(View.VISIBLE, messageRow("Welcome to our café.").translation.visibility)
        // The view model's touch handler is called directly rather than through a dispatched touch
        // event.
        host.viewModel.onMessageListTouched()
        host.idle()
        assertEquals(View.GONE, messageRow("Welcome to our café.").translation.visibility)
    }

    /**
     * Granting RECORD_AUDIO on the shadow application lets the microphone button go past the
     * permission step, which deniedMicrophoneIsShown exercises without it.
     */
    private fun grantMicrophone() = shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO)

    // With the microphone allowed, the microphone button listens in the chatbot's language; what is heard goes into the input.
    @Test
    fun microphoneButtonPutsTheRecognisedTextIntoTheInput() {
        // A service registered for RecognitionService.SERVICE_INTERFACE lets the screen find a
        // speech recognizer. Without one, it opens the choice dialog instead, as
        // missingRecognitionServiceOpensTheChoiceDialog shows.
        val recognizer = ComponentName("com.google.android.googlequicksearchbox", "Recognizer")
        shadowOf(host.app.packageManager).addServiceIfNotPresent(recognizer)
        shadowOf(host.app.packageManager).addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        grantMicrophone()
        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } }
        // The trailing space and end cursor set up the expected "Hello Anna ": the heard word is
        // appended after the existing text and followed by a space.
        host.type("Hello ")

        host.fragment.binding().chatInput.microphoneButton.performClick()
        host.idle()
        val results = android.os.Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Anna")) }
        // The results go to the listener set on the most recently created recognizer, the one the
        // button's click made.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
        host.idle()

        assertEquals("Hello Anna ", host.fragment.binding().chatInput.inputField.text.toString())
    }

    // The microphone button asks for the permission; a denial is told to the user.
    @Test
    fun deniedMicrophoneIsShown() {
        host.startChat("hotel-en")
        host.fragment.binding().chatInput.microphoneButton.performClick()
        host.idle()
        // No permission was granted in this test, so the click records a request on the shadow
        // activity.
        val request = shadowOf(host.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())

        // The denial is delivered through the activity with the recorded request code, so it
        // reaches the request's owner.
        host.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        host.idle()

        assertEquals("Allow the microphone to answer by voice.", ShadowToast.getTextOfLatestToast())
    }

    // Without a speech recognition service, the chat opens the choice dialog that offers it.
    @Test
    fun missingRecognitionServiceOpensTheChoiceDialog() {
        grantMicrophone()
        host.startChat("hotel-en")
        host.fragment.binding().chatInput.microphoneButton.performClick()
        host.idle()

        // single() also checks that the choice dialog is the fragment's only child fragment.
        val choice = host.fragment.childFragmentManager.fragments.single() as ChoiceFragment
        @Suppress("DEPRECATION")
        assertEquals(ChoiceType.MissingSpeechRecognizerService, choice.requireArguments().getSerializable("args"))
    }

    /** The texts of the popup windows (the tooltips) on screen. */
    private fun tooltipTexts(): List<String> {
        val windows = WindowManagerGlobal.getInstance()
        fun texts(view: View): List<String> =
            if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text?.toString())
        // PopupWindow uses TYPE_APPLICATION_PANEL by default, so filtering the window roots to
        // that type leaves the popups, such as tooltips.
        return windows.viewRootNames.map { windows.getRootView(it) }
            .filter { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL }
            .flatMap(::texts)
    }

    // An AI chat's first tooltip shows on the help button and is stored as shown; the next AI chat shows none.
    @Test
    fun firstTooltipShowsOnceOnly() {
        host.startChat("hotel-en")
        host.runUntil { tooltipTexts().isNotEmpty() }
        assertEquals(listOf("Not sure what to say? Tap here for ideas."), tooltipTexts())
        val settings = host.app.appComponent.userSettingsRepositoryProvider.get()
        // The stored flag defaults to false, and the loop waits until showing the tooltip has
        // saved it as true.
        host.runUntil { runBlocking { settings.observe(ChatbotMessageType.AI_CHATBOT_TOOLTIP_SHOWN, false).first() } }
        // The second chat opens in the same test, on the same application and settings, so it sees
        // the saved flag.
        host.close()

        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } }
        // Extra idling after the summary gives a tooltip that would be posted late a chance to
        // appear before asserting there is none.
        host.idle()
        assertTrue(tooltipTexts().isEmpty())
    }
}
