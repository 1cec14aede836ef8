/*
 * Closed set of navigation commands that SubscribeToActionsCoroutine turns into screen changes.
 * Three carry a chatbot or a vocabulary lesson id, and the four data objects carry nothing.
 */
package app.drariria

import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot

sealed class DrariRiaAction {
    data object NavigateToLessonTranscript : DrariRiaAction()
    data object DoRestartConversation : DrariRiaAction()
    data class ShowSoltaTix(val chatbot: Chatbot) : DrariRiaAction()
    data class NavigateToConversationSpeed(val chatbot: Chatbot) : DrariRiaAction()
    data class NavigateToVocabularyLesson(val vocabularyLessonId: Long) : DrariRiaAction()
    data object NavigateToShop : DrariRiaAction()
    data object Close : DrariRiaAction()
}
