package practice

import android.os.Bundle
import base.BaseViewModel
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import timer.LessonState
import timer.TimerVisibility

/**
 * The practice screen that hosts the expressions, grammar and conversation tabs.
 */
interface PracticeViewModel : BaseViewModel {
    /** Emits when the user's level or pro status changes, so the lessons tab shown reloads. */
    val practiceInfo: Flow<User>

    /** The learning timer's state: the suspended-state view shows while today's time is used up. */
    val state: StateFlow<LessonState>

    /** The learning timer over the tabs: shown for free users while the page shown allows overlays. */
    val timerVisibility: StateFlow<TimerVisibility>

    /** A page's "CAN_SHOW_OVERLAY_REQUEST_KEY" result, its flag under "CAN_SHOW_OVERLAY_BUNDLE_KEY". */
    fun onCanShowOverlayResult(bundle: Bundle)

    fun onCanShowOverlayChanged(canShowOverlay: Boolean)
}
