package app.studyplan

import com.belriria.student.model.core.LessonType
import kotlinx.coroutines.flow.StateFlow
import events.UiEventSource
import base.BaseViewModel

/**
 * Screen state is exposed as StateFlows, while one-off navigation goes out as StudyPlanAction
 * events.
 */
interface StudyPlanView : BaseViewModel, UiEventSource<StudyPlanAction> {
    fun dismiss()

    val contentFlow: StateFlow<StudyPlanContentModel>
    val headerFlow: StateFlow<StudyPlanHeader>
    /**
     * Only the title and event flows may hold null.
     */
    val titleFlow: StateFlow<StudyPlanTitle?>
    val loadingFlow: StateFlow<Boolean>
    val eventFlow: StateFlow<StudyPlanEvent?>

    fun showProgress()

    fun showLessonType(lessonType: LessonType)

    fun setCurrentLevel(level: Int?)

    fun onBackPressed()

    fun onRetry()

    fun goToNextScreen()
}
