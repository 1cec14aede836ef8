/*
 * Drives the app from the launcher's dashboard into a lesson's first flash card, taps its
 * favourite button and then opens the practice tab's favourites list to find that expression in
 * it. PracticeWiring remembers the dashboard on which it opened the practice tab, so the @After
 * close can send it back to the learn tab after each test.
 */
package practice

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import dashboardtests.awaitUntil
import dashboardtests.dashboardFromLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import practice.PracticeWiring.card
import java.util.concurrent.TimeUnit

/** A lesson card's favourite tap stays once the server has stored it, and the practice tab's favourites list shows it. */
@RunWith(RobolectricTestRunner::class)
class ExpressionFavouriteTest {

    @After
    fun close() = PracticeWiring.close()

    @Test
    fun tapTogglesTheFavouriteOnTheServer() {
        val dashboard = dashboardFromLauncher()
        val learn = dashboard.findViewById<RecyclerView>(R.id.learn_list)
        // The list is measured and laid out on each poll so that its view holders exist to be
        // searched. The 4000-pixel height leaves room for position 1, which must show the lesson
        // titled Ordering a coffee before it is clicked.
        awaitUntil { learn.run { measure(0, 0); layout(0, 0, 1080, 4000); findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.lesson_title)?.text?.toString() == "Ordering a coffee" } }
        learn.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val page = PracticeWiring.flashCards(PracticeWiring.follow<LessonActivity>(dashboard)).card(0)!!

        page.requireView().findViewById<android.view.View>(R.id.expression_favourite_button).performClick()
        // Runs the main looper's queued work over one second of shadow time, so the favourite
        // request and the view model's update land before the assertion.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(page.viewModel.expression.value!!.isFavourite)

        val list = ExpressionListScreenTest.openList(dashboard) { it.binding.favouriteButton }.currentBinding.expressionItems
        // Five rows are expected once the new favourite is listed, and the tapped expression then
        // sits in the last row, index 4.
        awaitUntil { list.adapter?.itemCount == 5 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("a coffee, please", list.getChildAt(4).findViewById<TextView>(R.id.expression_item_text).text.toString())
    }
}
