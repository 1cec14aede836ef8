/*
 * Holds classroom screen state and turns clicks into ClassroomAction events sent through an action
 * channel. Timer visibility combines the latest overlay flag from setCanShowOverlay with the
 * observed user, and stays UNINITIALIZED until both have produced a value. setClassroomClass
 * updates the current class and, from its dktInfo, whether the menu shows. Timer calls and flows
 * are forwarded unchanged to the injected LearningTimer.
 */
package app.classroom.parent

import action.ActionChannel
import action.ActionChannelFactory
import timer.LearningTimer
import timer.LessonLevel
import timer.LessonState
import timer.TimerState
import timer.TimerVisibility
import crashlytics.CrashlyticsLogger
import app.user.repository.UserRepository
import androidx.lifecycle.viewModelScope
import com.belriria.student.model.classroom.ClassroomClass
import com.belriria.student.model.user.User
import base.BaseViewModelImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

class ClassroomViewModelImpl(
    crashlyticsLogger: CrashlyticsLogger,
    userRepository: UserRepository,
    private val learningTimer: LearningTimer,
) : BaseViewModelImpl(crashlyticsLogger, userRepository), ClassroomViewModel {

    /**
     * The channel is created with this view model passed in, and the activity consumes it through
     * subscribeToActions.
     */
    override val actions: ActionChannel<ClassroomAction> = ActionChannelFactory.create(this)

    private val _classroomClass = MutableStateFlow<ClassroomClass?>(null)
    override val classroomClassFlow: StateFlow<ClassroomClass?> = _classroomClass.asStateFlow()

    /**
     * Null means no overlay flag has been set yet, so filterNotNull holds back timer visibility
     * until the first setCanShowOverlay call.
     */
    private val canCurrentChildShowOverlayView = MutableStateFlow<Boolean?>(null)
    private val overlayFlow = canCurrentChildShowOverlayView.filterNotNull()

    /**
     * Observes the user with the fixed id 100L; nulls are filtered so that visibility waits for a
     * loaded user.
     */
    private val userFlowSource = userRepository.observeUserById(100L)
    private val userFilter = userFlowSource.filterNotNull()

    /**
     * A free user with canShow true gives SHOW and with canShow false gives HIDE, while a pro user
     * gives HIDE either way. Eager sharing starts combining in viewModelScope at construction, so
     * the value is current before any UI collects it.
     */
    override val timerVisibilityFlow: StateFlow<TimerVisibility> =
        overlayFlow.combine(userFilter) { canShow: Boolean, user: User ->
            when (user.isPro) {
                true -> TimerVisibility.HIDE // Hide timer for PRO users
                false -> if (canShow == true) TimerVisibility.SHOW else TimerVisibility.HIDE // Show for free users if can show
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = TimerVisibility.UNINITIALIZED
        )

    override fun setCanShowOverlay(canShowOverlay: Boolean) {
        canCurrentChildShowOverlayView.value = canShowOverlay
    }

    override val timerState: Flow<LessonLevel>
        get() = learningTimer.timerState
    override val timerStatus: StateFlow<TimerState>
        get() = learningTimer.timerStatus

    override fun onBackPressed() {
        actions.send(ClassroomAction.NavigateBack)
    }

    override fun onShopClick() {
        actions.send(ClassroomAction.NavigateToShop)
    }

    override fun onMenuClick() {
        actions.send(ClassroomAction.ShowMenu)
    }

    private val _showMenu: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val showMenuFlow: StateFlow<Boolean> = _showMenu.asStateFlow()

    /**
     * The menu is shown only when the class has no dktInfo; a class that carries dktInfo hides it.
     */
    override fun setClassroomClass(classroomClass: ClassroomClass) {
        _classroomClass.value = classroomClass
        if (classroomClass.dktInfo != null) {
            _showMenu.value = false
        } else {
            _showMenu.value = true
        }
    }

    /**
     * This and the members below delegate to the injected timer, so the view model keeps no timer
     * state of its own.
     */
    override fun start(): Flow<LessonLevel> {
        return learningTimer.start()
    }

    override val timerFlow: Flow<LessonLevel>
        get() = learningTimer.timerFlow
    override val timerStatusFlow: StateFlow<LessonState>
        get() = learningTimer.timerStatusFlow
    override val timerEvents: Flow<LessonLevel>
        get() = learningTimer.timerEvents
    override val timerReset: StateFlow<LessonLevel>
        get() = learningTimer.timerReset
    override suspend fun pause() = learningTimer.pause()

}
