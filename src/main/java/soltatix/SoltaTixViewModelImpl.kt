/*
 * Holds the chosen chatbot in a state flow, derives guide items from it, and turns close clicks
 * into a Close action on its channel. setChatbot is the only writer of the chatbot state, and
 * guideItems is recomputed whenever that state changes.
 */
package soltatix

import androidx.lifecycle.viewModelScope
import base.BaseViewModelImpl
import crashlytics.CrashlyticsLogger
import action.ActionChannel
import action.ActionChannelFactory
import app.user.repository.UserRepository
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SoltaTixViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository
) : BaseViewModelImpl(crashlytics, userRepository), SoltaTixViewModel {

    /**
     * Null until setChatbot runs, so chatbot observers see null first.
     */
    private val _chatbot = MutableStateFlow<Chatbot?>(null)
    override val chatbot: StateFlow<Chatbot?> = _chatbot.asStateFlow()

    /**
     * Stays an empty list until a chatbot is set, because nulls are filtered out before mapping.
     * Sharing starts and stops as sharingStarted decides.
     */
    override val guideItems: StateFlow<List<SoltaTixItem>> =
        GuideItemsFlow(_chatbot.filterNotNull())
        .stateIn(
            scope = viewModelScope,
            started = sharingStarted,
            initialValue = emptyList()
        )

    val actionChannel = ActionChannelFactory.create<SoltaTixAction>(this)
    override val actions: ActionChannel<SoltaTixAction>
        get() = actionChannel

    override fun setChatbot(chatbot: Chatbot) {
        // StateFlow skips a value equal to the current one, so setting an equal chatbot again
        // emits nothing and the guide items are not rebuilt.
        _chatbot.value = chatbot
    }

    override fun onCloseButtonClicked() {
        // send suspends, so it runs in a coroutine; once viewModelScope is cancelled, a click
        // sends nothing.
        viewModelScope.launch {
            actionChannel.send(SoltaTixAction.Close)
        }
    }
}
