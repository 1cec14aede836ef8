package practice

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.drariria.DrariRiaItem
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.learning.lesson.Lesson
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.LessonSharedViewModelImpl
import java.time.Duration

/** J36: a loaded lesson gives the menu rows; each row leads where it says. */
@RunWith(RobolectricTestRunner::class)
class LessonMenuTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private val chatbot = StandardChatbot("cafe", TargetLanguage(LanguageRes.EN), null, "en", 5, emptyList())

    private lateinit var activity: FragmentActivity
    private lateinit var navHost: NavHostFragment

    private fun menu(): DrariRiaFragment = navHost.childFragmentManager.primaryNavigationFragment as DrariRiaFragment

    private fun tap(item: DrariRiaItem) {
        val list = menu().requireView().findViewById<RecyclerView>(R.id.lesson_menu_items)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val title = activity.getString(item.titleRes)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text.toString() == title }.performClick()
        idle()
    }

    private fun open() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ViewModelProvider(activity)[LessonSharedViewModelImpl::class.java]
            .setLesson(Lesson(5, LessonType.CHAT_BOT, chatbot, vocabularyLessonId = 77))
        navHost = NavHostFragment.create(R.xml.nav_lesson_menu)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
        idle()
    }

    @Test
    fun menuRowsLeadToTheirScreens() {
        open()
        assertEquals(DrariRiaItem.entries.toList(), menu().viewModel.items.value)

        tap(DrariRiaItem.GUIDE)
        assertEquals(R.id.soltaTixFragment, navHost.navController.currentDestination!!.id)
        navHost.navController.popBackStack()
        idle()

        tap(DrariRiaItem.SPEED)
        assertEquals(R.id.conversationSpeedFragment, navHost.navController.currentDestination!!.id)
        navHost.navController.popBackStack()
        idle()

        tap(DrariRiaItem.VOCABULARY_LESSON)
        val lesson = shadowOf(activity).nextStartedActivity
        assertEquals(LessonLauncher.LESSON_ACTIVITY, lesson.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(LessonArguments(77, LessonType.VOCABULARY_PRACTICE), lesson.extras!!.get(LessonLauncher.EXTRA_LESSON_ARGUMENTS))
    }

    @Test
    fun shopOpensTheShopAndRestartAnswersTheLesson() {
        open()
        var restart: String? = null
        navHost.childFragmentManager.setFragmentResultListener("restart_conversation", activity) { _, bundle ->
            restart = bundle.getString("restart_conversation_bundle_key")
        }

        tap(DrariRiaItem.SHOP)
        val shop = shadowOf(activity).nextStartedActivity
        assertEquals(LessonLauncher.SHOP_ACTIVITY, shop.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(ShopActivityStartDestination.Shop, shop.extras!!.get(LessonLauncher.EXTRA_START_DESTINATION))

        tap(DrariRiaItem.RESTART)
        assertEquals("restart_conversation_result", restart)
    }
}
