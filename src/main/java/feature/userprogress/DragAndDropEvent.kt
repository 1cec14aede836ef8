package feature.userprogress

import com.belriria.student.model.billing.sales.SalesMode

/** One-shot actions of the lesson result summary to its screen. */
sealed class DragAndDropEvent {
    /** Animate the level progress bar to [ratio]; [isLevelUp] when the level grew. */
    data class LevelProgress(val ratio: Float, val isLevelUp: Boolean) : DragAndDropEvent()
    data class Purchase(val salesMode: SalesMode) : DragAndDropEvent()
    object Close : DragAndDropEvent()
    object InAppReview : DragAndDropEvent()
    object ShowLevelUp : DragAndDropEvent()
    object Dismiss : DragAndDropEvent()
    object Finish : DragAndDropEvent()
}
