package lesson

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import com.belriria.student.model.core.LessonType
import exercise.common.ExerciseWiring.awaitUntil
import launcher.LessonLauncher
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Waits for [condition], letting the frames pass in which the bindings rebind. */
fun until(condition: () -> Boolean) = awaitUntil {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    condition()
}

/** Lesson [id] opened in LessonActivity as LessonLauncher opens it from a screen of the app. */
fun openLessonActivity(id: Long, type: LessonType): ActivityController<LessonActivity> {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    LessonLauncher.startLesson(host, LessonArguments(id, type))
    return Robolectric.buildActivity(LessonActivity::class.java, shadowOf(host).nextStartedActivity).setup()
}

/** Lesson [id] opened as the app opens it: its item container. */
fun openLesson(id: Long, type: LessonType): LessonItemContainerFragment =
    openLessonActivity(id, type).get().supportFragmentManager.findFragmentById(R.id.lesson_content_fragment_container) as LessonItemContainerFragment

/** Whether the lesson's progress bar is full: the lesson has ended (its summary follows). */
fun LessonItemContainerFragment.lessonEnded() =
    (requireActivity() as LessonActivity).binding.lessonProgressIndicator.let { it.progress == it.max }

/** The container's item screen, once it is a [T]. */
inline fun <reified T : Fragment> LessonItemContainerFragment.itemScreen(): T {
    until { childFragmentManager.findFragmentById(R.id.lesson_item_container) is T }
    return childFragmentManager.findFragmentById(R.id.lesson_item_container) as T
}

/** The row of [list] that shows [text], once it does. */
fun row(list: ViewGroup, text: String): TextView {
    until { (0 until list.childCount).any { (list.getChildAt(it) as TextView).text.toString() == text } }
    return (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text.toString() == text }
}

/** Whether [view] shows the colour [color]. */
fun View.shows(color: Int) = (background as? ColorDrawable)?.color == ContextCompat.getColor(context, color)
