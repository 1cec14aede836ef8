package com.belriria.student.feature.dashboard.learning.chatbot

import android.view.View
import app.chatbot.SituationSummaryItem
import app.ui.binding.ChatbotHelpBinding
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatbotHelpPanelTest {

    private lateinit var host: ChatbotTestHost

    @Before
    fun openChat() {
        host = ChatbotTestHost()
    }

    @After
    fun closeChat() = host.close()

    /** The help panel's rows as the screen shows them, laid out. */
    private fun helpRows(): List<ChatbotHelpBinding> {
        val list = host.fragment.binding().helpRecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        return (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) as? ChatbotHelpBinding }
    }

    // The help options are shown as rows; tapping one's text sends it, and the bot answers.
    @Test
    fun tappingAHelpTextSendsIt() {
        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } && helpRows().size == 3 }
        val rows = helpRows()
        assertEquals(listOf("Hello Anna! (English)", "Let us start. (English)", "I am ready. (English)"), rows.map { it.messageText.text.toString() })

        rows.first().messageText.performClick()
        host.runUntil { "Hello and welcome! How can I help you?" in host.botTexts() }

        assertEquals(listOf("Hello Anna! (English)"), host.userTexts())
    }

    // An option that can be tapped is highlighted and has its send button, which sends it too.
    @Test
    fun highlightedOptionHasItsSendButton() {
        host.startChat("hotel-en")
        host.runUntil { helpRows().size == 3 }
        val row = helpRows()[1]
        assertEquals(View.VISIBLE, row.helpButton.visibility)

        row.helpButton.performClick()
        host.runUntil { host.userTexts().isNotEmpty() }

        assertEquals(listOf("Let us start. (English)"), host.userTexts())
    }

    // The help button opens the empty panel: its loading bubbles while help is asked for, then the server's help.
    @Test
    fun helpButtonLoadsHelp() {
        host.startChat("hotel-en")
        host.runUntil { host.items().any { it is SituationSummaryItem } }
        host.type("What time is breakfast?")
        host.submit()
        host.awaitReply("Breakfast is from seven to ten.")

        // the panel's rows as its list receives them (view type 1: a loading bubble, 0: a help text); the
        // server's help may replace the bubbles before a laid-out list could show them
        val adapter = host.fragment.binding().helpRecyclerView.adapter!!
        val received = mutableListOf<List<Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { received += (0 until adapter.itemCount).map(adapter::getItemViewType) }
        })
        host.fragment.binding().chatInput.helpButton.performClick()

        host.runUntil { helpRows().map { it.messageText.text.toString() } == listOf("I would like to check in.") }
        assertEquals(listOf(1, 1, 1, 1), received.first())
        assertTrue(host.userTexts().none { it == "helpuiinput" })
    }

    // When the server gives no answer, "Leave" in the help panel closes the chat.
    @Test
    fun leaveClosesTheChat() {
        host.startChat("cafe-en")
        val known = host.chatbot("cafe-en") as StandardChatbot
        host.viewModel.applyUpdate(app.chatbot.ChatbotUpdate(known.copy(id = "closed-cafe")))
        host.runUntil { host.botTexts().size == 2 }
        host.viewModel.onRestartMenuItemSelected()
        host.awaitReply("Please try again.")
        host.runUntil { helpRows().map { it.messageText.text.toString() } == listOf("Try again", "Leave") }

        helpRows()[1].messageText.performClick()
        host.idle()

        assertTrue(host.activity.isFinishing)
    }

    // A hint that can't be sent is shown plain, without its send button; a sendable one is highlighted.
    @Test
    fun onlySendableHintsAreHighlighted() {
        host.startChat("cafe-en")
        host.runUntil { host.botTexts().size == 2 }
        host.viewModel.onRestartMenuItemSelected()
        host.awaitReply("How are you today?")
        host.runUntil { helpRows().size == 2 }
        val (fine, greet) = helpRows()

        assertEquals("Hello, I am fine, thank you.", fine.messageText.text.toString())
        assertEquals(View.VISIBLE, fine.helpButton.visibility)
        assertEquals("Greet the waiter.", greet.messageText.text.toString())
        assertEquals(View.GONE, greet.helpButton.visibility)
        assertEquals(host.app.getColor(com.belriria.student.R.color.text_secondary), greet.messageText.currentTextColor)
    }

    // Opening the panel while options are already shown keeps them and asks for nothing.
    @Test
    fun openingThePanelWithOptionsAsksForNoHelp() {
        host.startChat("hotel-en")
        host.runUntil { host.viewModel.mutableMessages.value.size == 3 }
        val options = host.viewModel.mutableMessages.value

        host.fragment.binding().chatInput.helpButton.performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        host.idle()

        assertEquals(options, host.viewModel.mutableMessages.value)
        assertTrue(host.userTexts().isEmpty())
    }
}
