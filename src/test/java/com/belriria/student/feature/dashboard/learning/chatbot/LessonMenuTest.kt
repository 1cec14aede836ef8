/*
 * Drives the lesson toolbar's menu over a running chat lesson with real touch events under
 * Robolectric, and checks where each row leads. Before each test a fresh ChatbotTestHost starts a
 * chat and waits for its first two bot messages; after each test the host is closed. The helpers
 * read the menu's current screen through its child fragment manager's primary navigation fragment,
 * wait until that screen's list has the wanted rows, and tap a view by sending a down and up pair
 * to the laid-out window at the view's centre. A row can only be tapped while its screen is the
 * one shown, so each test opens the menu before each tap.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextMessageBinding
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import conversation.speed.SpeedItem
import databinding.ItemConversationSpeedBinding
import launcher.LessonLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

/** The lesson toolbar's menu over a chat lesson, and where its rows lead. */
@RunWith(RobolectricTestRunner::class)
class LessonMenuTest {

    private lateinit var host: ChatbotTestHost

    @Before
    fun openChat() {
        host = ChatbotTestHost()
        host.startChat("cafe-en")
        // Waiting for two bot texts means the chat list already has children; the speed test later
        // reads the list's first child and compares the first bot text with the spoken text.
        host.runUntil { host.botTexts().size == 2 }
    }

    @After
    fun closeChat() = host.close()

    private fun menu() = host.activity.lessonMenu()

    /** The laid-out children of [list] in the screen shown over the lesson, once [ready] holds for them. */
    private fun children(list: Int, ready: (List<View>) -> Boolean = { it.isNotEmpty() }): List<View> {
        // Yields an empty list when there is no primary navigation fragment, no view or no list
        // with that id, so the wait below keeps polling instead of failing.
        fun views(): List<View> = menu().childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(list)
            ?.let { group -> (0 until group.childCount).map(group::getChildAt) }.orEmpty()
        host.runUntil { ready(views()) }
        // Read again after the wait, so the caller gets the rows as they stand once the condition
        // held.
        return views()
    }

    private fun openMenu() = touch { host.activity.binding.toolbar.findViewById(R.id.lesson_toolbar_menu) }

    private fun tap(row: Int) {
        val title = host.activity.getString(row)
        // Every child of the menu list is cast to TextView, so a row of another view type would
        // make this throw.
        val view = children(R.id.lesson_menu_items) { rows -> rows.any { (it as TextView).text == title } }.first { (it as TextView).text == title }
        touch { view }
    }

    /** A finger's tap on [view]: a touch down and up at its place in the window, laid out at a phone's size, dispatched to the window. */
    private fun touch(view: () -> View) {
        // The window is measured and laid out at an exact 1080 by 1920 before every tap; without
        // layout every view sits at 0,0 with zero size and the tap would land in the corner.
        val window = host.activity.window.decorView
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        window.layout(0, 0, 1080, 1920)
        // The target is looked up only after layout, which is why it is passed as a lambda.
        val target = view()
        val (x, y) = IntArray(2).also(target::getLocationInWindow)
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Both events share one down time and hit the centre: a view at window position
            // 100,200 sized 300 by 60 is tapped at 250,230.
            window.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x + target.width / 2f, y + target.height / 2f, 0))
        }
        // Lets the click handling posted by the touch run before the caller checks its effect.
        host.idle()
    }

    // The guide shows its texts; the speed chosen and saved is the one the chat reads its messages at.
    @Test
    fun guideAndSpeedOpenAndTheChatSpeaksAtTheStoredSpeed() {
        openMenu()
        // The menu shows exactly these seven rows in this order.
        assertEquals(
            listOf(R.string.lesson_menu_transcript, R.string.lesson_menu_restart, R.string.lesson_menu_guide, R.string.lesson_menu_speed,
                R.string.lesson_menu_vocabulary, R.string.lesson_menu_shop, R.string.close).map(host.activity::getString),
            children(R.id.lesson_menu_items) { it.size == 7 }.map { (it as TextView).text.toString() },
        )

        tap(R.string.lesson_menu_guide)
        val guide = children(R.id.guide_items) { it.size == 3 }
        assertEquals("Read the chatbot's message, then answer it with the microphone or the keyboard. How to answer", (guide[0] as TextView).text.toString())
        // Back leaves the guide so that the next tap finds the menu's rows again.
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.idle()

        tap(R.string.lesson_menu_speed)
        // Each speed row must carry an ItemConversationSpeedBinding, or the non-null assertion
        // throws; the Fast row is picked by its item's type, not by its position.
        fun fast(rows: List<View>) = rows.map { DataBindingUtil.getBinding<ItemConversationSpeedBinding>(it)!! }.firstOrNull { it.speedItem is SpeedItem.Fast }
        fast(children(R.id.speed_items) { fast(it) != null })!!.root.performClick()
        host.idle()
        menu().requireView().findViewById<View>(R.id.speed_save_button).performClick()
        // Saving is only done once the menu's navigation has moved to R.id.drariRiaFragment.
        host.runUntil { menu().navController.currentDestination?.id == R.id.drariRiaFragment }
        tap(R.string.close)
        // Close leaves the menu's navigation with no back stack entry.
        assertNull(menu().navController.currentBackStackEntry)

        // the closed menu leaves the chat to the finger: the newest bot message read aloud, at the saved
        // speed (its rate in per cent), then played
        val players = mutableListOf<android.media.MediaPlayer>()
        // Records every media player created from here on, so the last one can be checked for
        // playback.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val list = host.fragment.binding().chatRecyclerView
        touch { DataBindingUtil.getBinding<TextMessageBinding>(list.getChildAt(0))!!.actionButton }
        host.runUntil { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The engine's init success is fired by hand; synthesis only follows after it.
        shadowOf(engine).onInitListener.onInit(TextToSpeech.SUCCESS)
        host.runUntil { shadowOf(engine).lastSynthesizeToFileText != null }
        assertEquals(host.botTexts().first(), shadowOf(engine).lastSynthesizeToFileText)
        // The rate is read by reflection from the engine's private mParams bundle.
        assertEquals(125, ReflectionHelpers.getField<Bundle>(engine, "mParams").getInt("rate"))
        val file = shadowOf(engine).lastSynthesizeToFile
        // Registers the synthesized file as a media source of 1000 ms with no preparation delay,
        // so a player given that file can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host.app, Uri.parse(file.toURI().toString())), ShadowMediaPlayer.MediaInfo(1000, 0))
        // Finishing the utterance, with the file's name as its id, is what starts playback.
        shadowOf(engine).utteranceProgressListener.onDone(file.name)
        host.runUntil { players.isNotEmpty() && players.last().isPlaying }
    }

    // Restart starts the chat's conversation again; the vocabulary lesson and the shop open.
    @Test
    fun restartVocabularyLessonAndShop() {
        // closed with back, the menu leaves the chat to the finger: its input takes the tap
        openMenu()
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.idle()
        val input = host.fragment.binding().chatInput.inputField
        touch { input }
        // Focus shows that the tap reached the chat input and not the closed menu.
        assertTrue(input.isFocused)

        openMenu()
        tap(R.string.lesson_menu_restart)
        // A restart is seen through this reply appearing again in the chat.
        host.awaitReply("How are you today?")
        assertNull(menu().navController.currentBackStackEntry)

        openMenu()
        tap(R.string.lesson_menu_vocabulary)
        // nextStartedActivity removes the intent it returns, so the shop check below reads only
        // the intent the shop row started.
        val lesson = shadowOf(host.activity).nextStartedActivity
        assertEquals(LessonLauncher.LESSON_ACTIVITY, lesson.component!!.className)
        // Bundle.get is deprecated; the suppression only silences that warning.
        @Suppress("DEPRECATION")
        assertEquals(LessonArguments(902, LessonType.VOCABULARY_PRACTICE), lesson.extras!!.get(LessonLauncher.EXTRA_LESSON_ARGUMENTS))

        openMenu()
        tap(R.string.lesson_menu_shop)
        val shop = shadowOf(host.activity).nextStartedActivity
        assertEquals(LessonLauncher.SHOP_ACTIVITY, shop.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(ShopActivityStartDestination.Shop, shop.extras!!.get(LessonLauncher.EXTRA_START_DESTINATION))
    }
}
