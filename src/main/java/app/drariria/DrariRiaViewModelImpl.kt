/*
 * Backs the lesson menu. The screen hands in the loaded lesson, the row list is rebuilt from that
 * lesson and the user, and a tapped row becomes a one-shot action sent on the action channel. Both
 * the row list and the click handler read the lesson from one state flow, so clicks before
 * onLessonLoaded do nothing.
 */
package app.drariria

import action.ActionChannel
import action.ActionChannelFactory
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import base.BaseViewModelImpl
import com.belriria.student.model.learning.lesson.Lesson
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class DrariRiaViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
) : BaseViewModelImpl(crashlytics, userRepository), DrariRiaViewModel {

    override val actions: ActionChannel<DrariRiaAction> = ActionChannelFactory.create(this)

    /**
     * Null until onLessonLoaded; filterNotNull keeps the row list empty until then.
     */
    private val lesson = MutableStateFlow<Lesson?>(null)

    /**
     * A conversation lesson offers its transcript, a restart, its guide and its speed; a lesson
     * with a vocabulary lesson offers that lesson; free users are offered the shop; close is last.
     */
    override val items: StateFlow<List<DrariRiaItem>> = combine(
        lesson.filterNotNull(),
        userRepository.observeUserById(100L).onStart { emit(null) },
    ) { lesson, user ->
        buildList {
            if (lesson.chatbot != null) {
                add(DrariRiaItem.TRANSCRIPT)
                add(DrariRiaItem.RESTART)
                add(DrariRiaItem.GUIDE)
                add(DrariRiaItem.SPEED)
            }
            if (lesson.vocabularyLessonId != null) add(DrariRiaItem.VOCABULARY_LESSON)
            // The user flow starts with null, so rows appear as soon as the lesson is set, and
            // SHOP stays in the list until a pro user arrives. Example: a pro user on a lesson
            // with no chatbot and no vocabulary lesson sees only CLOSE.
            if (user?.isPro != true) add(DrariRiaItem.SHOP)
            add(DrariRiaItem.CLOSE)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    override fun onLessonLoaded(lesson: Lesson) {
        this.lesson.value = lesson
    }

    override fun onItemClicked(item: DrariRiaItem) {
        val lesson = lesson.value ?: return
        val chatbot = lesson.chatbot
        val action = when (item) {
            DrariRiaItem.TRANSCRIPT -> DrariRiaAction.NavigateToLessonTranscript
            DrariRiaItem.RESTART -> DrariRiaAction.DoRestartConversation
            // GUIDE and SPEED need the chatbot; without one the when yields null and nothing is
            // sent.
            DrariRiaItem.GUIDE -> chatbot?.let { DrariRiaAction.ShowSoltaTix(it) }
            DrariRiaItem.SPEED -> chatbot?.let { DrariRiaAction.NavigateToConversationSpeed(it) }
            DrariRiaItem.VOCABULARY_LESSON -> lesson.vocabularyLessonId?.let { DrariRiaAction.NavigateToVocabularyLesson(it) }
            DrariRiaItem.SHOP -> DrariRiaAction.NavigateToShop
            DrariRiaItem.CLOSE -> DrariRiaAction.Close
        }
        action?.let(actions::send)
    }
}
