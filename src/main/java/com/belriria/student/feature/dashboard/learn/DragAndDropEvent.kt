/*
 * Lists the one-shot requests the learn tab's view model makes of its screen. The learn tab
 * handles eight of them: starting a lesson, showing sales, opening the practice tab, showing info,
 * showing an error, selecting a tab, scrolling to a row and scrolling to the end. The rest fall
 * through there.
 */
package com.belriria.student.feature.dashboard.learn

import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.core.LessonType
import learnscreen.ScrollPosition

/** What the learn tab's view model asks its screen to do. */
sealed class DragAndDropEvent {
    data class FabVisibilityChanged(val isVisible: Boolean) : DragAndDropEvent()
    /**
     * tabIndex is a position in the section tabs.
     */
    data class Select(val tabIndex: Int) : DragAndDropEvent()
    data class Reselect(val tabIndex: Int) : DragAndDropEvent()
    /**
     * position is an adapter row, and scrollPosition says whether it lands at the top or lower
     * down.
     */
    data class Scroll(val position: Int, val scrollPosition: ScrollPosition) : DragAndDropEvent()
    data class ScrollToEnd(val scrollPosition: ScrollPosition) : DragAndDropEvent()
    data class PromotionCodeRedeemed(val result: PromotionCodeResult) : DragAndDropEvent()
    data class ShowError(val message: String?) : DragAndDropEvent()
    data class ShowInfo(val info: InfoType) : DragAndDropEvent()
    data class ShowSales(val salesMode: SalesMode) : DragAndDropEvent()
    /**
     * The learn tab reads only id and type, and expects type to be set.
     */
    data class StartLessonExecutionFlow(
        val type: LessonType?,
        val id: Long,
        val contentSuggestionId: Long,
        val contentSuggestionParams: String?,
        val audioMode: Boolean,
    ) : DragAndDropEvent()
    object OpenPractice : DragAndDropEvent()
    object Retry : DragAndDropEvent()
    object Dismiss : DragAndDropEvent()
    object ShowInfoDialog : DragAndDropEvent()
}
