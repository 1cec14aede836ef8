package profile

import com.belriria.student.feature.billing.info.InfoType

/** One-shot events of the profile screen. */
sealed class DragAndDropEvent {
    object Upgrade : DragAndDropEvent()
    object Dismiss : DragAndDropEvent()
    object CloseProfile : DragAndDropEvent()
    object TooltipDismissed : DragAndDropEvent()
    object ShowTooltips : DragAndDropEvent()
    data class ShowInfo(val infoType: InfoType) : DragAndDropEvent()

    /** Animates the level progress bar from [from] to [to]. */
    data class LevelProgress(val from: Float, val to: Float, val isLevelUp: Boolean) : DragAndDropEvent()
}
