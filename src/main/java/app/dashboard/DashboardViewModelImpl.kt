/*
 * Drives the dashboard's bottom navigation by tracking whether the classroom tab is shown, keeping
 * the classroom badge count, and sending navigation actions through a channel. Classroom events
 * refresh the badge, while user and settings events ask for the classroom tab. That request is
 * sent at once if the tab is already shown, or else stored in a flag until
 * onBottomNavigationViewStateChanged reports WITH_CLASSROOM. Badge loading waits until the tab
 * should be shown, then sums open assignments across the user's classrooms.
 */
package app.dashboard

import classroom.repository.ClassroomRepository
import crashlytics.CrashlyticsLogger
import app.user.repository.UserRepository
import flavor.Flavor
import action.ActionChannel
import action.actionChannel
import app.navigation.BottomNavigationViewState
import app.events.Event
import app.providers.EventBus
import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.onboarding.StartupAction
import com.belriria.student.network.error.ClassroomApiError
import base.BaseViewModelImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import vibration.VibrationEffect
import vibration.Vibrator

class DashboardViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val classroomRepository: ClassroomRepository,
    private val eventBus: EventBus,
    private val flavor: Flavor,
    private val vibrator: Vibrator
) : BaseViewModelImpl(crashlytics, userRepository), DashboardViewModel {

    override val actions: ActionChannel<DashboardAction> = actionChannel<DashboardAction>()

    private val _classroomBadgeNumber = MutableStateFlow(0)
    override val classroomBadgeNumber: StateFlow<Int> = _classroomBadgeNumber.asStateFlow()

    /**
     * Null users are dropped by mapNotNull, so the flow keeps its last value. It starts eagerly
     * with false, so it is never empty. A change to non-member resets the badge to zero.
     */
    override val showClassroomTab = userRepository
        .observeUserById(100L)
        .mapNotNull { it?.isClassroomMember }
        .onEach {
            if (!it) {
                _classroomBadgeNumber.value = 0
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = false)

    private val bottomNavigationViewState = MutableStateFlow(BottomNavigationViewState.WITHOUT_CLASSROOM)
    /**
     * Set when classroom navigation is asked for while the tab is hidden, and cleared once that
     * navigation is sent.
     */
    private val navigateToClassroomTabIfVisible = MutableStateFlow(false)
    private val _startupAction = MutableStateFlow<StartupAction?>(null)
    override val startupAction = _startupAction.asStateFlow()

    /**
     * Null until the first selection, so the first pick never vibrates.
     */
    private var selectedMenuItemId: Int? = null

    init {
        viewModelScope.launch {
            eventBus.subscribe(Event.ClassroomChangedEvent::class) {
                updateBottomNavigationViewBadges()
            }
        }
        viewModelScope.launch {
            eventBus.subscribe(Event.UserChangedEvent::class) {
                handleBottomNavigationViewState()
            }
        }
        viewModelScope.launch {
            eventBus.subscribe(Event.SettingsChangedEvent::class) {
                handleBottomNavigationViewState()
            }
        }
        viewModelScope.launch {
            eventBus.subscribe(Event.ClassroomOpenedEvent::class) {
                updateBottomNavigationViewBadges()
            }
        }
    }

    private fun handleBottomNavigationViewState() {
        // Uses the last state reported through onBottomNavigationViewStateChanged, which starts as
        // WITHOUT_CLASSROOM.
        when (bottomNavigationViewState.value) {
            BottomNavigationViewState.WITHOUT_CLASSROOM -> {
                // The classroom tab is not shown yet; navigate to it once it becomes visible.
                navigateToClassroomTabIfVisible.value = true
            }
            BottomNavigationViewState.WITH_CLASSROOM -> {
                viewModelScope.launch {
                    actions.send(DashboardAction.NavigateToClassroom)
                }
            }
        }
    }

    override fun onMenuItemSelected(menuItemId: Int) {
        // Reselecting the current item does nothing.
        if (menuItemId != selectedMenuItemId) {
            if (selectedMenuItemId != null) {
                vibrator.vibrate(VibrationEffect.Selection)
            }
            selectedMenuItemId = menuItemId
        }
    }

    override fun setStartupAction(action: StartupAction?) {
        // A null argument becomes StartupAction.Nothing, so null in the flow only means nothing
        // has been set yet.
        _startupAction.value = action ?: StartupAction.Nothing
    }

    override fun onBottomNavigationViewStateChanged(state: BottomNavigationViewState) {
        bottomNavigationViewState.value = state

        viewModelScope.launch {
            // first() on a StateFlow returns its current value at once. If the state is
            // WITH_CLASSROOM but the user is not a member, this still sends NavigateToDefault.
            if (!showClassroomTab.first() || state != BottomNavigationViewState.WITH_CLASSROOM) {
                actions.send(DashboardAction.NavigateToDefault)
            } else {
                if (navigateToClassroomTabIfVisible.value) {
                    // The flag is cleared before the delay, so one stored request leads to at most
                    // one navigation.
                    navigateToClassroomTabIfVisible.value = false

                    delay(NAVIGATE_TO_CLASSROOM_DELAY)
                    actions.send(DashboardAction.NavigateToClassroom)
                }
            }
        }
    }

    /**
     * The badge is the sum of openAssignments over all classrooms, with null counted as 0. For
     * example, counts 3, null and 2 give 5.
     */
    override fun updateBottomNavigationViewBadges() {
        viewModelScope.launch {
            withErrorHandling(
                showClassroomTab.filter { it }
                    .flatMapLatest {
                        classroomRepository.getUserClassrooms(userRepository.getCurrentUser().id)
                    }
            ) {
                // Returns false only for STUDENT_NOT_FOUND, after starting a user refresh in its
                // own coroutine. Every other cause returns true.
                it.retryIf { cause ->
                    // A student missing from the classroom cannot be fixed by retrying.
                    if (cause is ClassroomApiError && listOf(ClassroomApiError.Code.STUDENT_NOT_FOUND).contains(cause.code)) {
                        viewModelScope.launch {
                            userRepository.refreshUser()
                        }
                        false
                    } else {
                        true
                    }
                }
                it.onError {
                    // On error the method calls itself, which launches a new collection.
                    updateBottomNavigationViewBadges()
                }
            }.collect { classrooms ->
                _classroomBadgeNumber.value = classrooms.fold(0) { total, cc ->
                    total + (cc.openAssignments ?: 0)
                }
            }
        }
    }

    private companion object {
        /**
         * Delay in milliseconds before a stored classroom navigation is sent.
         */
        const val NAVIGATE_TO_CLASSROOM_DELAY = 200L
    }
}
