/*
 * A view model for picking a course level that turns the content repository's level progressions,
 * the current selection, the chooser mode and the user into list items and button states. The
 * caller must call setMode first: the items, placement-test and continue paths wait for a non-null
 * mode. The first mode sets the initial selection. In ChangeLevel mode that needs a default level,
 * it also starts a change to level 0. Taps update the selection and Continue, while the loading
 * flag blocks input during a level change. Navigation leaves through the actions channel as a
 * level change, a progression or a placement-test lesson.
 */
package com.belriria.student.feature.dashboard.level_chooser

import androidx.lifecycle.viewModelScope
import chooser.ChooserLevel
import chooser.CourseModules
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import content.ContentRepository
import crashlytics.CrashlyticsLogger
import action.actionChannel
import vibration.VibrationEffect
import vibration.Vibrator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.dashboard.levelchooser.LevelChooserViewModel
import app.dashboard.levelchooser.resolveDrawableRes
import levelprogress.LevelProgressions
import lesson.LessonSource
import tracking.Analytics
import tracking.AnalyticsEvent
import app.user.repository.UserRepository
import base.BaseViewModelImpl

internal class LevelChooserViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    internal val contentRepository: ContentRepository,
    private val analytics: Analytics,
    private val vibrator: Vibrator,
) : BaseViewModelImpl(crashlytics, userRepository), LevelChooserViewModel {
    override val actions = actionChannel<LevelChooserAction>()
    /**
     * The user stream starts as null, and every combine below that filters null waits until the
     * repository emits a user.
     */
    private val user = userRepository.observeUserById(100).stateIn(viewModelScope, sharingStarted, null)
    private val _isLoading = MutableStateFlow(false)
    private val isLoading = _isLoading.asStateFlow()
    private val selectedLevel = MutableStateFlow<ChooserLevel?>(null)
    internal val levelProgressions = MutableStateFlow<LevelProgressions?>(null)
    private val _mode = MutableStateFlow<LevelChooserMode?>(null)
    private val mode = _mode.asStateFlow()

    // Emits only the first non-null mode.
    private val firstMode = mode.filterNotNull().take(1)

    /**
     * Before any mode is set, loading is false and the mode is null, so this emits true. It drops
     * to false during a level change or when a ChangeLevel mode still needs a default level.
     */
    private val isCancelable = combine(isLoading, mode) { loading, mode ->
        val isSetDefaultLevelNeeded = mode is LevelChooserMode.ChangeLevel && mode.isSetDefaultLevelNeeded()
        !loading && !isSetDefaultLevelNeeded
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Public administration members and SelectLevel mode never see the button. Otherwise a user
     * with no target language or no learned course sees it, and a user whose target language is a
     * special course does not.
     */
    private val showPlacementTestButton = combine(mode.filterNotNull(), user.filterNotNull()) { mode, user ->
        when {
            user.isPublicAdministrationMember -> false
            mode is LevelChooserMode.SelectLevel -> false
            else -> when {
                user.targetLanguage == null || user.targetLanguage!!.learnedCourse == null -> true
                user.targetLanguage!!.isSpecialCourse -> false
                else -> true
            }
        }
    }.stateIn(viewModelScope, sharingStarted, false)

    /**
     * selectedLevel is not filtered, so items are built before anything is selected. The other
     * three inputs must each emit a non-null value first.
     */
    private val items = combine(
        selectedLevel,
        levelProgressions.filterNotNull(),
        mode.filterNotNull(),
        user.filterNotNull()
    ) { selected, progressions, mode, user ->
        progressions.progressions.map { progression ->
            val state = when {
                // The disabled check comes first, so a disabled progression never shows as
                // selected even when its level matches the selection.
                !progression.isEnabled() -> LevelState.DISABLED
                selected != null && progression.level == selected.level -> LevelState.SELECTED
                else -> LevelState.DEFAULT
            }
            // Each item carries false for both flags and shows progression info only outside
            // SelectLevel mode.
            LoadedState(
                state,
                progression.name,
                progression.subtitle,
                false,
                false,
                progression.level,
                when {
                    // The icon is chosen in order. Public administration members on a special
                    // course get the progression's own icon resolved for the item state.
                    user
                        .isPublicAdministrationMember
                        && user.targetLanguage != null
                        && user.targetLanguage!!.isSpecialCourse
                    -> progression.content.icon!!.resolveDrawableRes(state)

                    // Other users on a special course, except DKT members, get the module icon for
                    // their language and level. first throws if there is no matching language or
                    // level, and so does the ChooserLevel lookup in the fallback.
                    !user.isDktMember
                            && user.targetLanguage != null
                            && user.targetLanguage!!.isSpecialCourse
                    -> CourseModules.entries
                        .first { user.targetLanguage!!.code == it.languageCode }
                        .modules
                        .first { progression.level == it.level }
                        .iconRes

                    else -> ChooserLevel.entries.first { progression.level == it.level }
                        .iconRes
                        ?: error("Missing iconRes for ${user.targetLanguage?.code}")
                },
                progression.info.takeIf { mode !is LevelChooserMode.SelectLevel },
            )
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        // Placeholder items shown until the level progressions arrive.
        (0 until 13).map { LoadedState(LevelState.DEFAULT, it) }
    )

    init {
        // Only the first mode counts here. If it is ChangeLevel and needs a default level, level 0
        // is changed at once without setting a default, which ends by sending OpenLevelChange(0,
        // false).
        viewModelScope.launch {
            firstMode
                .filterIsInstance<LevelChooserMode.ChangeLevel>()
                .filter { mode -> mode.isSetDefaultLevelNeeded() }
                .collectLatest { changeLevel(0, needSetDefaultLevel = false) }
        }

        viewModelScope.launch {
            // Sets the starting selection from the first mode, from the previous level in
            // SelectLevel and from the user's current level in ChangeLevel.
            firstMode.collectLatest { mode ->
                val level = when (mode) {
                    is LevelChooserMode.SelectLevel -> {
                        val level = mode.previousLevelNameDetails.level
                        ChooserLevel.fromLevel(level)
                    }
                    is LevelChooserMode.ChangeLevel -> {
                        // This matches the level 0 change started by the coroutine above, so the
                        // list shows level 0 as selected.
                        if (mode.isSetDefaultLevelNeeded()) ChooserLevel.LEVEL_0
                        else ChooserLevel.fromLevel(userRepository.getCurrentUser().currentLevel)
                    }
                }
                selectedLevel.value = level
            }
        }

        viewModelScope.launch {
            // Copies every repository emission into levelProgressions, which feeds both the items
            // and the progression lookup on Continue.
            contentRepository.observeLevelProgressions().collectLatest { levelProgressions.value = it }
        }

        viewModelScope.launch {
            // Refresh runs in its own coroutine so it does not hold up the observation above.
            contentRepository.refreshLevelProgressions()
        }
    }

    private fun changeLevel(
        level: Int,
        needSetDefaultLevel: Boolean
    ) {
        // isLoading stays true for the whole repository call and blocks taps and Continue. The
        // action is sent only after the call returns.
        viewModelScope.launch {
            _isLoading.value = true
            contentRepository.changeLevel(level, needSetDefaultLevel)
            _isLoading.value = false
            actions.send(LevelChooserAction.OpenLevelChange(level, needSetDefaultLevel))
        }
    }

    fun observeActions() = actions

    override fun setMode(mode: LevelChooserMode) {
        _mode.value = mode
    }

    override fun setSelectedLevel(level: Int?) {
        // A null level is ignored, so the current selection stays.
        level?.let {
            selectedLevel.value = ChooserLevel.fromLevel(it)
        }
    }

    override fun observeIsCancelable() = isCancelable

    override fun observeIsLoading() = isLoading

    // Continue works once a level is selected and no level change is loading.
    private val canProceed = combine(selectedLevel, isLoading) { selected, loading -> selected != null && !loading }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    override fun observeCanProceed() = canProceed


    override fun onContinueButtonClicked() {
        viewModelScope.launch {
            // Taps made while a level change is loading are dropped.
            if (isLoading.first()) return@launch

            // Suspends until a level is selected.
            val level = selectedLevel.filterNotNull().first().level
            analytics.track(AnalyticsEvent.LevelSelected(level))

            // In ChangeLevel mode, the chosen level is applied with needSetDefaultLevel set to
            // true. In SelectLevel mode, the matching progression's content is opened, and first
            // throws if no progression has that level. The trailing let makes the when an
            // expression, so each mode must be handled.
            when (val mode = mode.filterNotNull().first()) {
                is LevelChooserMode.ChangeLevel -> {
                    changeLevel(level, needSetDefaultLevel = true)
                }
                is LevelChooserMode.SelectLevel -> {
                    actions.send(
                        LevelChooserAction.OpenLevelProgression(
                            levelProgressions.filterNotNull().first().progressions.first { it.level == level }.content
                        )
                    )

                }
            }.let { }
        }
    }

    override fun observeUser() =user

    override fun observeLevelProgressions() = items

    override fun observeShowPlacementTestButton() = showPlacementTestButton

    override fun onItemClicked(item: LoadedState) {
        viewModelScope.launch {
            // Taps are ignored while loading and on disabled items, and the selection stays as it
            // was.
            if (isLoading.first()) return@launch

            if (item.state == LevelState.DISABLED) {
                return@launch
            }

            // Maps the item level back to a ChooserLevel and throws if none matches. Vibration
            // follows only after a successful selection.
            selectedLevel.value = ChooserLevel.entries.first { item.level == it.level }
            vibrator.vibrate(VibrationEffect.CLICK)
        }
    }

    override fun observeMode() = mode

    override fun onSolvePlacementTestButtonClicked() {
        viewModelScope.launch {
            // Inside with, this is the placement-test lesson type passed to both analytics events.
            // The lesson is opened only after tracking returns.
            with(LessonType.PLACEMENT_TEST) {
                analytics.track(AnalyticsEvent.LevelSelected(-1))
                analytics.trackAll(
                    arrayOf<AnalyticsEvent>(
                        AnalyticsEvent.LessonStarted(null, this, LessonSource.HOME, false, 15),
                        AnalyticsEvent.LessonViewed(null, this, LessonSource.HOME, false, 143),
                    ),
                    false
                )
            }

            actions.send(
                LevelChooserAction.OpenLesson(
                    LessonArguments(lessonType = LessonType.PLACEMENT_TEST)
                )
            )
        }
    }
}
