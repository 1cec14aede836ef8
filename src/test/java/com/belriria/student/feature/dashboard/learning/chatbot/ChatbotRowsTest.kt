/*
 * Robolectric tests that open a chat lesson through ChatbotTestHost and check what the chat list's
 * rows show. The rows are read from laid-out views through their data bindings, not from the view
 * model's items. The goal-row tests skip the list. bindState inflates a goal row by hand, binds a
 * ChatState to it and runs ChoiceDialogLambda on it, so the frames can be checked for any state
 * without a chat reaching it.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.chatbot.ChatState
import app.chatbot.SituationSummaryItem
import app.choice.ChoiceDialogLambda
import app.ui.binding.ChatItemBinding
import app.ui.binding.ChatStateBinding
import app.ui.binding.SituationSummaryBinding
import app.ui.binding.TextMessageBinding
import app.ui.binding.UserMessageBinding
import com.belriria.student.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatbotRowsTest {

    private lateinit var host: ChatbotTestHost

    @Before
    fun openChat() {
        host = ChatbotTestHost()
    }

    @After
    fun closeChat() = host.close()

    /** The chat's rows as the screen shows them, laid out, newest first. */
    private fun rows(): List<ViewDataBinding> {
        val list = host.fragment.binding().chatRecyclerView
        // The exact 1080 by 4000 size forces a layout pass, and RecyclerView only creates child
        // views during layout. The height is large so that every row of a short chat fits and gets
        // a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Sorting by descending top puts the bottom-most row first. This matches the newest-first
        // order that host.items() uses.
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { -it.top }
            .mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) }
    }

    private fun botLabels() = rows().filterIsInstance<TextMessageBinding>().map { it.label.text.toString() }

    // The AI partner's summary, the user's answer and the bot's reply show as chat rows.
    @Test
    fun chatMessagesShowAsRows() {
        host.startChat("hotel-en")
        // This waits for the summary's row view, not just its item, because the list may bind it
        // later than the view model emits it.
        host.runUntil { rows().any { it is SituationSummaryBinding } }
        val item = host.items().filterIsInstance<SituationSummaryItem>().single()
        val summary = rows().filterIsInstance<SituationSummaryBinding>().single()
        assertEquals(listOf(item.name, item.role), listOf(summary.name.text.toString(), summary.role.text.toString()))

        host.type("Hello")
        host.submit()
        // Comparing with a one-element list also checks that the reply is the only bot text row on
        // screen.
        host.runUntil { botLabels() == listOf("Hello and welcome! How can I help you?") }
        assertEquals("Hello", rows().filterIsInstance<UserMessageBinding>().single().messageText.text.toString())

    }

    private fun bindState(state: ChatState): ChatStateBinding {
        val list = host.fragment.binding().chatRecyclerView
        // The list is passed as parent only for layout params. With attachToParent false, the row
        // is never added to the list and stays under the test's control.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(host.fragment.layoutInflater, R.layout.item_chatbot_reached_goal, list, false) as ChatStateBinding
        binding.setVariable(ChatItemBinding.ITEM, state)
        // Running ChoiceDialogLambda, built on the list and fragment, against the bound row sets
        // the frame visibilities checked below.
        ChoiceDialogLambda(list, host.fragment)(binding, state)
        return binding
    }

    /**
     * The visibilities are listed in frame order: first, second, third.
     */
    private fun ChatStateBinding.frames() = listOf(firstState, secondState, thirdState).map { it.visibility }

    // The goal row shows a frame per reached goal; the others keep their place.
    @Test
    fun goalRowShowsReachedGoals() {
        host.startChat("cafe-en")
        // Two reached goals show the first two frames. The third is INVISIBLE rather than GONE, so
        // it keeps its place.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.INVISIBLE), bindState(ChatState(2, false, "s")).frames())
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE), bindState(ChatState(0, false, "s")).frames())
    }

    // A newly reached goal's frame appears 400 ms after the row is shown.
    @Test
    fun newGoalFrameAppearsAfterADelay() {
        host.startChat("cafe-en")
        // With the second argument true, the third goal counts as newly reached, so its frame
        // starts hidden.
        val binding = bindState(ChatState(3, true, "s"))
        assertEquals(View.INVISIBLE, binding.thirdState.visibility)

        // Moving the main looper's clock 400 ms runs the delayed show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), binding.frames())
    }
}
