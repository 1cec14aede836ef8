/*
 * The events a lesson item container sends to its screen. The data classes carry ids, an item or
 * progress, while the objects are plain signals.
 */
package app.wrapper

import learning.LessonItem
import learning.LessonProgress

sealed class LessonItemContainerAction {
    data class LessonItemSelected(val id: Long, val lessonItem: LessonItem, val isFirstItem: Boolean) : LessonItemContainerAction()
    data class ProgressChanged(val progress: LessonProgress) : LessonItemContainerAction()
    data class LeaveMiniGrammarFeedback(val lesson: Long, val exercise: Long) : LessonItemContainerAction()
    /**
     * Carries the lesson id, sent by startLesson in LessonFlowEvents.
     */
    data class LessonStarted(val lesson: Long) : LessonItemContainerAction()
    /**
     * Carries the lesson id, sent by completeLesson once a lesson is set.
     */
    data class LessonCompleted(val lesson: Long) : LessonItemContainerAction()
    object ShowDraggingTooltip : LessonItemContainerAction()
    object ShowMiniGrammarTooltip : LessonItemContainerAction()
    object LessonFinished : LessonItemContainerAction()
}
