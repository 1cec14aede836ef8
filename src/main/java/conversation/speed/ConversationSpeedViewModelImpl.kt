/*
 * Drives a screen for choosing a chatbot's conversation speed. Once openChatbot supplies a
 * chatbot, init loads the stored speed mode for that chatbot's target language. speedItems
 * combines the chatbot with the selected mode to build the option list. previewSpeed changes only
 * the in-memory mode, selectSpeed speaks a sample sentence at an item's speed, and close saves the
 * mode and then emits a Close event. Call openChatbot first, because loading, sample playback and
 * the item list all wait for a non-null chatbot.
 */
package conversation.speed

import action.ActionChannelFactory
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import audio.player.AudioPlayer
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.model.core.LanguageRes
import crashlytics.CrashlyticsLogger
import resources.ResourceProvider
import base.BaseViewModelImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import settings.AppSettingsRepository
import audio.AudioSettings.SpeedMode as ConversationSpeedMode
import tts.TextToSpeechAdapter

internal class ConversationSpeedViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val textToSpeechAdapter: TextToSpeechAdapter,
    private val audioPlayer: AudioPlayer,
    private val resourceProvider: ResourceProvider,
) : BaseViewModelImpl(crashlytics, userRepository), ConversationSpeedViewModel {

    /**
     * Holds DEFAULT until the stored mode arrives, then tracks previews. Only close
     * persists it.
     */
    private val conversationSpeedMode = MutableStateFlow(ConversationSpeedMode.DEFAULT)

    /**
     * Null until openChatbot runs; every reader drops nulls and suspends until a chatbot is
     * present.
     */
    private val chatbot = MutableStateFlow<Chatbot?>(null)

    /**
     * Emits an empty list until a chatbot arrives, then rebuilds whenever the chatbot or mode
     * changes, giving every item the current selection. A special-course language yields four
     * items (Slow to VeryFast); any other language also gets Default first, for five.
     */
    override val speedItems = combine(chatbot.filterNotNull(), conversationSpeedMode) { chatbot, selectedSpeed ->
        buildList<SpeedItem> {
            if (chatbot.targetLanguage.isSpecialCourse.not()) {
                add(SpeedItem.Default(selectedSpeed))
            }
            add(SpeedItem.Slow(selectedSpeed))
            add(SpeedItem.Normal(selectedSpeed))
            add(SpeedItem.Fast(selectedSpeed))
            add(SpeedItem.VeryFast(selectedSpeed))
        }
    }.stateIn(viewModelScope, sharingStarted, emptyList())

    override val actions = ActionChannelFactory.create<SpeedEvent>(this)

    init {
        // first() takes only the first chatbot, so a later openChatbot call does not reload
        // settings. Each new stored value overwrites the current mode, including an unsaved
        // preview.
        viewModelScope.launch {
            appSettingsRepository.getConversationSpeedMode(
                chatbot.filterNotNull().first().targetLanguage,
            ).collectLatest { conversationSpeedMode.value = it }
        }
    }

    override fun onPlayClicked() {
        audioPlayer.stop()
    }

    override fun close() {
        viewModelScope.launch {
            // The mode is written before Close is sent, so the save has finished by the time
            // anything reacts to the event.
            appSettingsRepository.saveConversationSpeedMode(conversationSpeedMode.value)
            actions.send(SpeedEvent.Close)
        }
    }

    override fun openChatbot(chatbot: Chatbot) {
        this.chatbot.value = chatbot
    }

    override fun selectSpeed(conversationSpeedItem: SpeedItem) {
        // Items without a play button return here, so no sample is spoken for them.
        if (conversationSpeedItem.hasPlayButton.not()) return

        viewModelScope.launch {
            val currentChatbot = chatbot.filterNotNull().first()
            val targetLang = currentChatbot.targetLanguage?.parentLanguageRes
            // A null target language or a language not listed here falls to the else branch and
            // throws inside this coroutine.
            val textRes = when (targetLang) {
                LanguageRes.EN -> R.string.settings_conversation_speed_play_english
                LanguageRes.HU -> R.string.settings_conversation_speed_play_hungarian
                LanguageRes.DE -> R.string.settings_conversation_speed_play_german
                LanguageRes.FR -> R.string.settings_conversation_speed_play_french
                LanguageRes.ES -> R.string.settings_conversation_speed_play_spanish
                else -> throw IllegalArgumentException("There is no chatbot sample text for this language: $targetLang")
            }
            val text = resourceProvider.getString(textRes)

            textToSpeechAdapter.speak(
                text = text,
                speed = conversationSpeedItem.speedMode.toSpeed(),
                chatbot = currentChatbot,
            ).handleResult {
                // On failure the sample is skipped; the user can select the item again
                { _: Throwable -> }
            }
                .collect { audio ->
                    audioPlayer.play(audio = audio, shouldRelease = true)
                }
        }
    }

    override fun previewSpeed(conversationSpeedItem: SpeedItem) {
        // The new mode flows into speedItems, so the list re-renders with this item selected.
        conversationSpeedMode.value = conversationSpeedItem.speedMode
    }
}
