/*
 * Builds the row list for the classroom class list screen and turns user input into navigation
 * actions. Until a fetch writes its result, the screen gets two loading placeholders; after that,
 * it gets a header followed by one row per class from the repository. Fetch signals come from
 * construction, from each onStart and from each settings-changed event. They pass through a shared
 * flow and a throttle, and each one starts a separate fetch coroutine. A generation counter lets
 * only the newest fetch write the class list and clear the first-loading flag.
 */
package com.belriria.student.feature.classroom.class_list

import androidx.lifecycle.viewModelScope
import classroom.repository.ClassroomRepository
import crashlytics.CrashlyticsLogger
import eventbus.AppEvent
import app.events.Event
import app.providers.EventBus
import datetime.DateTimeProvider
import app.user.repository.UserRepository
import base.BaseViewModel
import base.BaseViewModelImpl
import assignments.AssignmentCount
import com.belriria.student.model.classroom.ClassroomClass
import extensions.throttle
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import action.ActionChannel
import action.actionChannel

class ClassroomClassListViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val classroomRepository: ClassroomRepository,
    private val eventBus: EventBus,
    dateTimeProvider: DateTimeProvider
) : BaseViewModelImpl(crashlytics, userRepository), ClassroomClassListViewModel {

    override val actions: ActionChannel<ClassroomClassListAction> = actionChannel()
    private val fetchClassroomClassesActions = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Goes up by one for each fetch that starts. For example, fetch 1 takes generation 1 and fetch
     * 2 takes generation 2, so when fetch 1 returns it sees 1 != 2 and discards its result.
     */
    private val fetchGeneration = AtomicInteger(0)

    // States
    private val _isFirstLoading = MutableStateFlow(true)
    private val _classroomClasses = MutableStateFlow(listOf<ClassroomClass>())

    /**
     * Rebuilt whenever the class list or the loading flag changes. Until combine first emits,
     * stateIn exposes an empty list.
     */
    override val classroomClassListItems =
        combine(
            _classroomClasses,
            _isFirstLoading
        ) { classrooms, isFirstLoading ->
            if (isFirstLoading) {
                // Two placeholder rows with distinct ids while the first load is running
                listOf(
                    ClassroomClassListUi.LoadingPlaceholder(-1L),
                    ClassroomClassListUi.LoadingPlaceholder(-2L)
                )
            } else {
                // The header is always the first row, so two classes give three rows and an empty
                // class list gives a lone header.
                listOf(ClassroomClassListUi.Header) + classrooms.map {
                    // A null openAssignments value is shown as a count of 0.
                    ClassroomClassListUi.ClassItem(
                        id = it.id,
                        className = it.name,
                        teacherName = it.teacher.name,
                        targetLanguage = it.targetLanguage,
                        openAssignmentCount = AssignmentCount.OpenAssignmentCount(it.openAssignments ?: 0),
                        dktInfo = it.dktInfo
                    )
                }
            }
        }.stateIn(viewModelScope, sharingStarted, emptyList())

    // Init
    init {
        viewModelScope.launch {
            // Fetch requests are throttled to at most one per 400 ms
            fetchClassroomClassesActions.throttle(
                milliSeconds = 400,
                dateTimeProvider = dateTimeProvider
            ).collectLatest {
                // The fetch runs in its own coroutine, so collectLatest does not cancel a request
                // already in flight when a newer signal arrives; only the result of the latest
                // fetch is written. A refused request goes to the error handling of
                // "fetchClassroomClasses" (logged).
                val generation = fetchGeneration.incrementAndGet()
                BaseViewModel.ClientScope(viewModelScope, crashlytics).launch("fetchClassroomClasses") {
                    val classes = classroomRepository.getClassroomClasses()
                    if (generation != fetchGeneration.get()) return@launch
                    _classroomClasses.value = classes
                    // The flag is cleared only after a write succeeds, so a fetch that throws
                    // before this line leaves the placeholders in place.
                    _isFirstLoading.value = false
                }
            }
        }
        // Requested only after the collector is launched, so the initial load goes through the
        // same throttled path.
        sendFetchClassroomClassesAction()

        viewModelScope.launch {
            // Each settings change asks for a fresh class list.
            eventBus.subscribe(AppEvent.SettingsChangedEvent::class) {
                sendFetchClassroomClassesAction()
            }
        }
    }

    // Actions
    override fun onCloseClicked() {
        actions.send(ClassroomClassListAction.Close)
    }

    override fun onClassItemClicked(listItem: ClassroomClassListUi.ClassItem) {
        viewModelScope.launch {
            // Looks the clicked id up in the current class list, so if a later fetch removed that
            // class, nothing is posted or sent.
            _classroomClasses.first().find { it.id == listItem.id }?.let {
                // the dashboard's classroom badge follows the opened class
                eventBus.post(Event.ClassroomOpenedEvent)
                // The event is posted before the navigation action is sent.
                actions.send(ClassroomClassListAction.OpenClassroom(it))
            }
        }
    }

    /**
     * Each start asks for a refresh, which the 400 ms throttle may absorb if it comes right after
     * another request.
     */
    override fun onStart() {
        sendFetchClassroomClassesAction()
    }

    // Send actions
    fun sendFetchClassroomClassesAction() {
        // emit can suspend, so it runs in a new coroutine and callers never block.
        viewModelScope.launch {
            fetchClassroomClassesActions.emit(Unit)
        }
    }
}
