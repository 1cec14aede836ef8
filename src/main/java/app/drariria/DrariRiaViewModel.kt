package app.drariria

import base.BaseViewModel
import com.belriria.student.model.learning.lesson.Lesson
import events.UiEventSource
import kotlinx.coroutines.flow.StateFlow

/** The lesson menu: its rows for the loaded lesson, and what a tapped row does. */
interface DrariRiaViewModel : BaseViewModel, UiEventSource<DrariRiaAction> {
    val items: StateFlow<List<DrariRiaItem>>

    fun onLessonLoaded(lesson: Lesson)

    fun onItemClicked(item: DrariRiaItem)
}
