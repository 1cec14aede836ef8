package app.lesson.content

import action.actionChannel
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import audio.player.AudioPlayerViewModel
import base.BaseViewModelImpl
import com.belriria.student.model.learning.lesson.LessonContent
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import youtubeplayer.YouTubePlayerViewModel

/**
 * A lesson content page: its recording (in [audioPlayer]) or video (in [youTubePlayer]) starts
 * with Start; Next finishes the page, Back leaves it.
 */
class LessonContentViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    val audioPlayer: AudioPlayerViewModel,
    private val youTubePlayer: YouTubePlayerViewModel,
) : BaseViewModelImpl(crashlytics, userRepository), LessonContentViewModel {

    /** What the page's screen does: tell the lesson the page is done, or go back. */
    enum class Action { FINISHED, BACK }

    val actions = actionChannel<Action>()

    private val content = MutableStateFlow<LessonContent?>(null)
    override val lessonContent: StateFlow<LessonContent?> = content.asStateFlow()
    override val type: StateFlow<LessonContentType?> = content.map { it?.type }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The bar with the page's buttons shows once the page has its content. */
    override val showAudio: StateFlow<Boolean?> = content.map { it != null }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** The player shows when the page has a recording or a video. */
    override val videoPlayer: StateFlow<Boolean?> = type.map { it != null }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun setContent(lessonContent: LessonContent) {
        content.value = lessonContent
        lessonContent.audio?.let(audioPlayer::loadAudio)
        lessonContent.video?.let(youTubePlayer::loadVideo)
    }

    override fun onStartClicked() {
        when (type.value) {
            LessonContentType.AUDIO -> audioPlayer.togglePlayback()
            LessonContentType.VIDEO -> youTubePlayer.playVideo()
            null -> Unit
        }
    }

    override fun onNextClicked() {
        audioPlayer.stop()
        youTubePlayer.unloadVideo()
        actions.send(Action.FINISHED)
    }

    override fun onBackClicked() {
        actions.send(Action.BACK)
    }
}
