/*
 * Sets the flash card pager's current item directly and waits until the LessonActivity's progress
 * indicator follows it, forward to 1 and back to 0.
 */
package practice

import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import lesson.until
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The card swiped to is reported to the lesson, whose progress shows it. */
@RunWith(RobolectricTestRunner::class)
class FlashCardsPagerTest {

    @Test
    fun swipedPagesReportTheCurrentCard() {
        val pager = PracticeWiring.flashCards()
        val progress = (pager.requireActivity() as LessonActivity).binding.lessonProgressIndicator
        pager.binding.viewPager.currentItem = 1
        until { progress.progress == 1 }
        // Going back to 0 checks that the report follows a backward move too.
        pager.binding.viewPager.currentItem = 0
        until { progress.progress == 0 }
    }
}
