/*
 * Turns paged classroom data into the flat list of assignment headers and lesson rows for the
 * assignments screen, and turns clicks into navigation events. setArguments fills the class id and
 * type flows, and the init block starts paging once both are set. assignments,
 * assignmentLessonsByLessonId, the pager's paging state and loadingItems combine into
 * assignmentItems, which in turn drives canShowOverlayViews and the item-animation events. reset
 * clears these flows and restarts the pager, but only after a lesson click or a classroom bus
 * event has set isReloadAssignmentsEnabled.
 */
package app.assignments

import app.providers.BusEvent
import app.providers.EventBus
import action.ActionChannel
import action.ActionChannelFactory
import app.user.TransactionBlock
import app.user.repository.UserRepository
import app.lesson.content.LessonRepository
import timer.LearningTimer
import app.decoration.TimerState
import app.progress.LessonState
import app.availability.LessonStateRaw
import app.status.AssignmentStatus
import app.tags.AssignmentStatusUi
import datetime.DateTimeProvider
import app.classroom.AssignmentListItem
import app.classroom.ClassroomItem
import app.classroom.LessonInfo
import app.classroom.loadingAssignmentItems
import classroom.paging.PagerApi
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import classroom.paging.PagingState
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.classroom.AssignmentsType
import base.BaseViewModelImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import tracking.Analytics
import crashlytics.CrashlyticsLogger

/**
 * Paging and timer members are delegated to the injected pager and learningTimer, so callers reach
 * them through this view model.
 */
internal class AssignmentsViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val lessonRepository: LessonRepository,
    private val dateTimeProvider: DateTimeProvider,
    private val learningTimer: LearningTimer,
    private val eventBus: EventBus,
    private val analytics: Analytics,
    private val pager: PagerApi<List<ClassroomItem>>,
) : BaseViewModelImpl(crashlytics, userRepository), AssignmentsViewModel,
    PagerApi<List<ClassroomItem>> by pager, LearningTimer by learningTimer {

    /**
     * Both flows start as null, and the init block filters out nulls, so paging cannot start until
     * setArguments has set both values.
     */
    private val _assignmentsType = MutableStateFlow<AssignmentsType?>(null)
    val assignmentsType = _assignmentsType.asStateFlow()
    private val _classId = MutableStateFlow<String?>(null)
    val classId = _classId.asStateFlow()

    override val actions: ActionChannel<AssignmentEvent> = ActionChannelFactory.create(this)

    /**
     * Null means not loaded yet. assignmentItems skips nulls, so no list is built until both this
     * flow and the lesson map hold values. reset puts both back to null.
     */
    val assignments = MutableStateFlow<List<ClassroomItem>?>(null)
    val assignmentLessonsByLessonId = MutableStateFlow<Map<Long, LessonInfo>?>(null)
    /**
     * When this is non-null it replaces the built list outright. reset fills it with
     * loadingAssignmentItems.
     */
    val loadingItems = MutableStateFlow<List<AssignmentListItem>?>(null)
    /**
     * reset does nothing while this is false. A lesson click or a classroom bus event sets it to
     * true, and a completed reset sets it back to false.
     */
    val isReloadAssignmentsEnabled = MutableStateFlow(false)

    private val _languageCode = MutableStateFlow<String?>(null)
    private val languageCode = _languageCode.filterNotNull()

    /**
     * combine emits only after every source has emitted once. Until then, stateIn serves
     * loadingAssignmentItems as the current value.
     */
    override val assignmentItems = combine(
        assignments.filterNotNull(),
        assignmentLessonsByLessonId.filterNotNull(),
        pager.pagingState,
        loadingItems,
    ) { assignments, assignmentLessonsByLessonId, pagingState, loadingItems ->
        loadingItems ?: buildList {
            val isLoading = (pagingState == PagingState.LOADING)

            // Empty is shown only when both inputs are empty. With no assignments but a non-empty
            // lesson map, the list holds nothing, or just the Loading row.
            if (assignments.isEmpty() && assignmentLessonsByLessonId.isEmpty()) {
                add(AssignmentListItem.Empty)
                return@buildList
            }

            for (assignmentWithLessons in assignments) {
                val assignmentInfo = assignmentWithLessons.info
                val assignmentStatusUi = when(assignmentInfo.status) {
                    AssignmentStatus.PENDING -> {
                        // Pending and late-submitted assignments must carry a deadline, or this
                        // throws a NullPointerException.
                        val deadline = assignmentInfo.deadline!!
                        AssignmentStatusUi.Pending(dateTimeProvider.format(deadline))
                    }
                    AssignmentStatus.LATE_SUBMITTED -> {
                        val deadline = assignmentInfo.deadline!!
                        AssignmentStatusUi.LateSubmitted(dateTimeProvider.format(deadline))
                    }
                    AssignmentStatus.SOLVED -> AssignmentStatusUi.Solved
                    else -> AssignmentStatusUi.None
                }

                val assignmentTypeUi = if (assignmentWithLessons.isLocked) {
                    AssignmentStatusUi.Locked
                } else {
                    AssignmentStatusUi.Open
                }

                // The row id comes from the hashCode of the assignment id. isFirstItem checks the
                // list being built, so it is true only for the first header.
                add(
                    AssignmentListItem.Header(
                        id = assignmentWithLessons.id.hashCode().toLong(),
                        title = assignmentWithLessons.title,
                        subtitle = assignmentWithLessons.subtitle,
                        assignmentTypeUi = assignmentTypeUi,
                        assignmentStatusUi = assignmentStatusUi,
                        isFirstItem = isEmpty(),
                    )
                )

                // Lesson refs with no entry in the map are skipped. Neighbours are still taken
                // from the full ref list, so a skipped lesson still counts as a previous or next
                // item.
                for ((index, lessonRef) in assignmentWithLessons.lessons.withIndex()) {
                    val lesson = assignmentLessonsByLessonId[lessonRef.id] ?: continue

                    val previousRef = if (index > 0) assignmentWithLessons.lessons[index - 1] else null
                    val nextRef = if (index < assignmentWithLessons.lessons.size - 1) {
                        assignmentWithLessons.lessons[index + 1]
                    } else {
                        null
                    }

                    // Progress is matched by lesson id, and find takes the first match. No match
                    // means the lesson has not been attempted.
                    val progressItem = assignmentWithLessons.progress?.find { it.lesson.id == lesson.id }

                    add(
                        AssignmentListItem.Lesson(
                            isPlaceholder = false,
                            id = lesson.id,
                            title = lesson.title,
                            subtitle = if (progressItem == null) lesson.subtitle else null,
                            level = lesson.level,
                            lessonState = when {
                                // Only an exact score of 1.0f counts as perfect. The percentage
                                // truncates, so 0.875 becomes 87.
                                progressItem == null -> LessonState.NOT_COMPLETED
                                progressItem.score == 1.0f -> LessonState.PERFECTLY_COMPLETED
                                else -> LessonState.COMPLETED
                            },
                            isLocked = lesson.state == LessonStateRaw.LOCKED,
                            timerState = when {
                                // For three refs the rows get SHOW_BOTTOM, SHOW_BOTH and SHOW_TOP
                                // in that order. A single ref gets SHOW_NONE.
                                previousRef != null && nextRef != null -> TimerState.SHOW_BOTH
                                previousRef != null && nextRef == null -> TimerState.SHOW_TOP
                                previousRef == null && nextRef != null -> TimerState.SHOW_BOTTOM
                                else -> TimerState.SHOW_NONE
                            },
                            score = progressItem?.let { (it.score * 100).toInt() },
                            assignmentId = assignmentWithLessons.id,
                        )
                    )
                }
            }

            // Loading item
            if (isLoading) {
                // While the pager reports LOADING, a single Loading row is added after all
                // assignment rows.
                add(
                    AssignmentListItem.Loading
                )
            }
        }
    }.stateIn(viewModelScope, sharingStarted, loadingAssignmentItems)

    /**
     * The view sets both flags through the setters below. Both start false, so the overlay stays
     * visible until the view reports otherwise.
     */
    private val isScrolledToBottom = MutableStateFlow(false)
    private val isListHeightCompletelyFilled = MutableStateFlow(false)
    override val canShowOverlayViews = combine(
        assignmentItems,
        isScrolledToBottom,
        isListHeightCompletelyFilled,
    ) { assignmentItems, isScrolledToBottom, isListHeightCompletelyFilled ->
        when {
            // This is a value comparison with the placeholder list, so overlays stay visible while
            // placeholders are shown.
            assignmentItems == loadingAssignmentItems -> true
            assignmentItems.any { it is AssignmentListItem.Empty } -> true
            else -> {
                // If the list is completely filled, hide the overlay views once it is scrolled to the bottom.
                !(isListHeightCompletelyFilled && isScrolledToBottom)
            }
        }
    }.debounce(100).stateIn(viewModelScope, sharingStarted, null)

    /**
     * Each of the three jobs runs in viewModelScope and ends when the view model is cleared.
     */
    init {
        // Load assignments whenever the class or the assignments type changes
        viewModelScope.launch {
            // Each change of class id or type calls collectPagingItems again with the new
            // parameters. The type is sent by its typeName.
            combine(
                classId.filterNotNull(),
                assignmentsType.filterNotNull(),
            ) { classId, assignmentsType ->
                pager.collectPagingItems(
                    coroutineScope = viewModelScope,
                    params = mapOf(
                        "classId" to classId,
                        "assignmentType" to assignmentsType.typeName,
                    ),
                    loadingResultHandler = TransactionBlock(this@AssignmentsViewModelImpl, 1)
                )
            }.collect()
        }

        // Disable item animations shortly after a header becomes the first item
        viewModelScope.launch {
            // collectLatest cancels a pending delay when a new header arrives. The disable event
            // is therefore sent only after the same kind of first item has stayed in place for 300
            // ms.
            assignmentItems
                .map { it.firstOrNull() }
                .filterIsInstance<AssignmentListItem.Header>()
                .filterNot { it.isCompleted() }
                .collectLatest {
                    delay(300)
                    actions.send(AssignmentEvent.DisableItemAnimations)
                }
        }

        // Handle events
        viewModelScope.launch {
            // A classroom bus event enables reloading and calls reset at once, so the list reloads
            // unless a page is loading.
            eventBus.subscribe(
                BusEvent.Classroom::class,
                { isReloadAssignmentsEnabled.value = true; reset() },
            )
        }
    }

    /**
     * Reloads the assignments after a lesson was opened from this list, unless a page is still loading.
     */
    override fun reset() {
        // If the pager is still loading, reset returns but leaves the flag set, so a later call
        // can still reload.
        val isLoading = (pager.pagingState.value == PagingState.LOADING)
        if (isLoading || !isReloadAssignmentsEnabled.value) return

        // Animations are turned back on before the list is swapped for placeholders. The pager is
        // restarted only after the old data flows have been cleared to null.
        actions.send(AssignmentEvent.EnableItemAnimations)
        loadingItems.value = loadingAssignmentItems
        assignments.value = null
        assignmentLessonsByLessonId.value = null
        pager.reset()
        isReloadAssignmentsEnabled.value = false
    }

    /**
     * Headers, Empty, Loading and placeholder rows are ignored. A locked lesson opens the sales
     * screen at the locked-content position.
     */
    override fun onItemClicked(item: AssignmentListItem) {
        viewModelScope.launch {
            if (item !is AssignmentListItem.Lesson) return@launch
            if (item.isPlaceholder) return@launch

            if (item.isLocked) {
                actions.send(
                    AssignmentEvent.NavigateToSales(
                        SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)
                    )
                )
            } else {
                // The lesson opens in its own coroutine, while the reload flag is set immediately.
                // This lets the next reset refresh progress after the lesson.
                viewModelScope.launch {
                    loadLesson(item)
                }
                isReloadAssignmentsEnabled.value = true
            }
        }
    }

    /**
     * Opens an unlocked lesson of the list with the lesson screen its type needs.
     */
    private suspend fun loadLesson(item: AssignmentListItem.Lesson) {
        // Looks up the lesson by row id. If the map is null or has no entry, it returns without
        // sending anything.
        val lesson = assignmentLessonsByLessonId.value?.get(item.id) ?: return
        actions.send(AssignmentEvent.NavigateToLesson(LessonArguments(lesson.id, lesson.type)))
    }

    override fun setScrolledToBottom(isScrolledToBottom: Boolean) {
        this.isScrolledToBottom.value = isScrolledToBottom
    }

    override fun setListHeightCompletelyFilled(isListHeightCompletelyFilled: Boolean) {
        this.isListHeightCompletelyFilled.value = isListHeightCompletelyFilled
    }

    /**
     * StateFlow ignores equal values, so calling this again with the same arguments does not
     * restart paging.
     */
    override fun setArguments(
        assignmentsType: AssignmentsType,
        classId: String,
        languageCode: String,
    ) {
        _assignmentsType.value = assignmentsType
        _classId.value = classId
        _languageCode.value = languageCode
    }
}
