/*
 * Drives an onboarding study-plan screen by deriving title, header, content and footer state from
 * the observed user's target language and the current level, and by sending navigation actions
 * through a channel. A lesson type passed to showLessonType wakes a collector that logs analytics
 * and opens either the onboarding lesson or the placement test. When a lesson finishes, the level
 * may be written to the user and level info is reloaded, which then feeds the header. Sales info
 * is preloaded for non-pro users so that the start button can route to a sales screen or fall back
 * to dismissing.
 */
package app.studyplan

import action.ActionChannelFactory
import tracking.Analytics
import tracking.AnalyticsEvent
import base.BaseViewModelImpl
import chooser.CourseModules as Course
import chooser.ChooserLevel as Level
import crashlytics.CrashlyticsLogger
import lesson.LessonSource
import app.level.LevelInfo
import resources.ResourceProvider
import subscription.SubscriptionRepository
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class StudyPlanViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val analytics: Analytics,
    private val resourceProvider: ResourceProvider,
) : BaseViewModelImpl(
    crashlytics,
    userRepository
), StudyPlanView {

    override val actions = ActionChannelFactory.create<StudyPlanAction>(this)

    /**
     * Holds null until showLessonType is called; the filtered view makes the init collector wait
     * for a real lesson type, and because this is a StateFlow, setting the same type twice emits
     * only once.
     */
    private val argument = MutableStateFlow<LessonType?>(null)
    private val firstArgument = argument.filterNotNull()

    /**
     * Backs loadingFlow: showProgress sets it to false and onBackPressed sets it to true.
     */
    private val _isAnimationFinished = MutableStateFlow(false)
    private val isAnimationFinished = _isAnimationFinished.asStateFlow()

    override val loadingFlow: StateFlow<Boolean>
        get() = isAnimationFinished

    private val _currentLevel = MutableStateFlow<Level?>(null)
    private val currentLevel: StateFlow<Level?> = _currentLevel.asStateFlow()

    private val _levelInfo = MutableStateFlow<LevelInfo?>(null)
    private val levelInfo: StateFlow<LevelInfo?> = _levelInfo.asStateFlow()
    /**
     * These accessors return the mutable backing flows rather than the read-only views, so whoever
     * holds them can write values that reach the header and footer.
     */
    internal val getMutableCurrentLevel get() = _currentLevel
    internal val getMutableLevelInfo get() = _levelInfo

    /**
     * Stays null for pro users and until the sales request returns; onStartStudyButtonClicked
     * reads the current value without waiting for loading.
     */
    private val salesInfo = MutableStateFlow<SalesInfo?>(null)

    /**
     * Drops users without a target language and repeats of the same flag, so title and content are
     * rebuilt only when the flag actually changes.
     */
    private val isSpecialCourse: Flow<Boolean> = userRepository.observeUserById(100L)
        .mapNotNull { it?.targetLanguage?.isSpecialCourse }
        .filterNotNull()
        .distinctUntilChanged()

    private val studyPlanTitle: StateFlow<StudyPlanTitle> = isSpecialCourse.map {
        StudyPlanTitle(isSpecialCourse = it)
    }.stateIn(viewModelScope, sharingStarted, StudyPlanTitle(isSpecialCourse = false))


    /**
     * combine emits only after all three sources have a non-null value; until then the header
     * keeps the placeholder with an empty title and no level.
     */
    private val studyPlanHeader: StateFlow<StudyPlanHeader> = combine(
        isSpecialCourse,
        currentLevel.filterNotNull(),
        levelInfo.filterNotNull()
    ) { isSpecialCourse, currentLevel, levelInfo ->
        buildStudyPlanHeader(isSpecialCourse, currentLevel, levelInfo)
    }.stateIn(viewModelScope, sharingStarted, StudyPlanHeader(false, "", null))

    private val studyPlanContent: StateFlow<StudyPlanContentModel> = isSpecialCourse.map {
        if (it) StudyPlanContent.studyPlanContentForCourse else StudyPlanContent.studyPlanContentForLanguage
    }.stateIn(
        viewModelScope, sharingStarted, StudyPlanContent.studyPlanContentForLanguage
    )

    /**
     * For a special course, the footer carries the course module matching the level; otherwise it
     * carries the level itself.
     */
    private val studyPlanFooter = combine(
        userRepository.observeUserById(100L).filterNotNull().map { it.targetLanguage }.filterNotNull(),
        currentLevel.filterNotNull()
    ) { language, level ->
        if (language.isSpecialCourse) {
            // first throws NoSuchElementException when no course matches the language code or no
            // module matches the level.
            Course.entries.first { it.languageCode == language.code }.modules.first {
                it.level == level.level
            }.let {
                StudyPlanFooter(
                    it,
                    language
                )
            }
        } else {
            StudyPlanFooter(
                level,
                language
            )
        }
    }.stateIn(viewModelScope, sharingStarted, StudyPlanFooter(
        Level.LEVEL_0,
        TargetLanguage(
            LanguageRes.EN,
            emptyList(),
            isSpecialCourse = true
        )
    ))

    /**
     * For example, with isSpecialCourse true the title comes from a string resource and the level
     * is fixed at LEVEL_4. With false, the title is the level-info title text and the level is
     * currentLevel.
     */
    private fun buildStudyPlanHeader(
        isSpecialCourse: Boolean,
        currentLevel: Level?,
        levelInfo: LevelInfo,
    ): StudyPlanHeader {
        val title = if (isSpecialCourse) resourceProvider.getString(R.string.study_plan_progress_label) else levelInfo.level.title.text
        return StudyPlanHeader(
            isForSpecialCourse = isSpecialCourse,
            titleText = title,
            languageLevel = if (isSpecialCourse) Level.LEVEL_4 else currentLevel,
        )
    }

    override val headerFlow: StateFlow<StudyPlanHeader>
        get() = studyPlanHeader
    override val eventFlow: StateFlow<StudyPlanFooter>
        get() = studyPlanFooter
    override val titleFlow: StateFlow<StudyPlanTitle>
        get() = studyPlanTitle
    override val contentFlow: StateFlow<StudyPlanContentModel>
        get() = studyPlanContent

    init {
        viewModelScope.launch {
            // Only non-pro users load sales info, and first() keeps just the first emission for
            // SalesPosition.ONBOARDING.
            if (!userRepository.getCurrentUser().isPro) {
                viewModelScope.launch {
                    salesInfo.value = subscriptionRepository.getSalesInfo(SalesPosition.ONBOARDING).first()
                }
            }
        }
        // Runs the level-info job in its own coroutine, independent of the sales and lesson-type
        // coroutines.
        viewModelScope.launch { GetCurrentLevelInfoJob(this@StudyPlanViewModelImpl).run() }
        viewModelScope.launch {
            firstArgument.collect {
                val user = userRepository.getCurrentUser()
                val lessonId = user.onboardingLessonId
                // Waits 300 ms after each new lesson type before logging or navigating. Any type
                // other than the two handled below throws IllegalArgumentException inside this
                // coroutine.
                delay(300)
                when (it) {
                    LessonType.ONBOARDING_LESSON -> {
                        // Without an onboarding lesson id, no lesson opens; onLessonFinished(null)
                        // skips the level update and only reloads level info.
                        lessonId?.let { lessonId ->
                            analytics.log(
                                arrayOf(
                                    AnalyticsEvent.LessonStarted(lessonId = lessonId, lessonType = LessonType.ONBOARDING_LESSON, eventSource = LessonSource.ONBOARDING),
                                    AnalyticsEvent.LessonPrepared(lessonId = lessonId, lessonType = LessonType.ONBOARDING_LESSON, eventSource = LessonSource.ONBOARDING)
                                ),
                                false
                            )
                            actions.send(StudyPlanAction.OpenLesson(LessonArguments(lessonId, LessonType.ONBOARDING_LESSON)))
                        } ?: run {
                            onLessonFinished(null)
                        }
                    }

                    // The placement test is logged and opened without a lesson id, unlike the
                    // onboarding lesson.
                    LessonType.PLACEMENT_TEST -> {
                        analytics.log(
                            arrayOf(
                                AnalyticsEvent.LessonStarted(lessonType = LessonType.PLACEMENT_TEST, eventSource = LessonSource.ONBOARDING),
                                AnalyticsEvent.LessonPrepared(lessonType = LessonType.PLACEMENT_TEST, eventSource = LessonSource.ONBOARDING)
                            ),
                            false
                        )
                        actions.send(StudyPlanAction.OpenPlacementTest(LessonArguments(lessonType = LessonType.PLACEMENT_TEST)))
                    }

                    else -> throw IllegalArgumentException("Invalid intro lesson type: $it")
                }
            }
        }
    }

    override fun onStartStudyButtonClicked() {
        viewModelScope.launch {
            // Preloaded sales info leads to ShowSales. Without it, users flagged as unknown time
            // travellers get UnknownTimeTraveller, and everyone else gets Dismiss.
            val salesInfo = salesInfo.first()
            analytics.log(AnalyticsEvent.StudyPlanContinue(type = AnalyticsEvent.StudyPlanContinue.Type.STUDY_PLAN_CONTINUE))
            actions.send(
                salesInfo?.let { StudyPlanAction.ShowSales(SalesMode.Preloaded(it)) }
                    ?: (if (userRepository.getCurrentUser().isUnknownTimeTraveller) StudyPlanAction.UnknownTimeTraveller else StudyPlanAction.Dismiss)
            )
        }
    }

    override fun showProgress() {
        _isAnimationFinished.value = false
        actions.send(StudyPlanAction.ShowProgress)
    }

    override fun onSalesClosed() {
        viewModelScope.launch {
            // Uses the same fallback routing as the start button when no sales info exists.
            actions.send(if (userRepository.getCurrentUser().isUnknownTimeTraveller) StudyPlanAction.UnknownTimeTraveller else StudyPlanAction.Dismiss)
        }
    }

    override fun onBackPressed() {
        _isAnimationFinished.value = true
    }


    override fun showLessonType(lessonType: LessonType) {
        argument.value = lessonType
    }

    /**
     * For example, onLessonFinished(3) collects updateUserLevel(3) to completion, with failures
     * passed to UpdateUserLevelErrorHandler. It then reloads level info, which lets the header
     * recompute.
     */
    override fun onLessonFinished(level: Int?) {
        viewModelScope.launch {
            level?.let {
                withErrorHandling(
                    flow = userRepository.updateUserLevel(level = it),
                    errorHandler = UpdateUserLevelErrorHandler(this@StudyPlanViewModelImpl, it)
                ).collect()
            }
            // Level info is reloaded in a separate coroutine, started only after any level update
            // has finished collecting.
            viewModelScope.launch {
                _levelInfo.value = userRepository.getLevelInfo().first()
            }
        }
    }

    /**
     * Sends Dismiss directly, without the time-traveller check used by onSalesClosed.
     */
    override fun dismiss() {
        actions.send(StudyPlanAction.Dismiss)
    }

}
