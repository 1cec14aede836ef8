package practice

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import base.BaseViewModelImpl
import com.belriria.student.model.user.User
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import timer.LearningTimer
import timer.LessonState
import timer.TimerVisibility

class PracticeViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    learningTimer: LearningTimer,
) : BaseViewModelImpl(crashlytics, userRepository), PracticeViewModel {

    /** Null until a page reports; the timer stays UNINITIALIZED until then. */
    private val canShowOverlay = MutableStateFlow<Boolean?>(null)

    private val user = userRepository.observeUserById(100L).filterNotNull()

    /** The first user is the one the pages load with; only later changes reload them. */
    override val practiceInfo: Flow<User> =
        user.distinctUntilChangedBy { it.isPro to it.currentLevelNameDetails }.drop(1)

    override val state: StateFlow<LessonState> = learningTimer.timerStatusFlow

    /** The rule of the classroom's timer: hidden for pro users, else shown when the page allows it. */
    override val timerVisibility: StateFlow<TimerVisibility> =
        combine(canShowOverlay.filterNotNull(), user) { canShow, user ->
            if (!user.isPro && canShow) TimerVisibility.SHOW else TimerVisibility.HIDE
        }.stateIn(viewModelScope, SharingStarted.Eagerly, TimerVisibility.UNINITIALIZED)

    override fun onCanShowOverlayResult(bundle: Bundle) {
        onCanShowOverlayChanged(bundle.getBoolean("CAN_SHOW_OVERLAY_BUNDLE_KEY"))
    }

    override fun onCanShowOverlayChanged(canShowOverlay: Boolean) {
        this.canShowOverlay.value = canShowOverlay
    }
}
