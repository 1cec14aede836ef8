/*
 * Checks the flash card pager inside a lesson's item container. Its instruction shows, and the
 * next button moves to card 1 and reads Finish there. A click on the last card makes the container
 * show the drag and drop exercise.
 */
package practice

import android.view.View
import android.widget.TextView
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import lesson.itemScreen
import lesson.until
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import practice.PracticeWiring.card

/** On screen: a lesson's cards are expression pages; next shows the next card, on the last card it finishes them. */
@RunWith(RobolectricTestRunner::class)
class FlashCardsScreenTest {

    @Test
    fun cardsPageAndFinish() {
        val pager = PracticeWiring.flashCards()
        val lesson = pager.parentFragment as LessonItemContainerFragment
        assertEquals(View.VISIBLE, pager.binding.instruction.visibility)
        pager.binding.nextButton.performClick()
        // Both conditions are awaited: the second card's view must exist and the pager must sit on
        // index 1.
        until { pager.card(1)?.view != null && pager.binding.viewPager.currentItem == 1 }
        assertEquals("the bill", pager.card(1)!!.requireView().findViewById<TextView>(R.id.expression_text).text.toString())
        // Card 1 is the lesson's last card, so the next button must read Finish there.
        assertEquals("Finish", pager.binding.nextButton.text.toString())
        pager.binding.nextButton.performClick()
        lesson.itemScreen<DragAndDropFragment>()
    }
}
