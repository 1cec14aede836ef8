package app.studyplan

import com.belriria.student.model.core.LessonType
import kotlinx.coroutines.flow.StateFlow
import events.UiEventSource
import base.BaseViewModel

/**
 * Contract for the study plan view model. It exposes state flows for content, header, an optional
 * title, loading and an optional footer, and it takes user-interaction callbacks. It also acts as
 * a source of StudyPlanAction events.
 */
interface StudyPlanView : BaseViewModel, UiEventSource<StudyPlanAction> {
    fun dismiss()

    val contentFlow: StateFlow<StudyPlanContentModel>
    val headerFlow: StateFlow<StudyPlanHeader>
    val titleFlow: StateFlow<StudyPlanTitle?>
    val loadingFlow: StateFlow<Boolean>
    val eventFlow: StateFlow<StudyPlanFooter?>

    fun showProgress()

    fun showLessonType(lessonType: LessonType)

    fun onLessonFinished(level: Int?)

    fun onBackPressed()

    fun onSalesClosed()

    fun onStartStudyButtonClicked()
}
