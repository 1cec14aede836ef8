package tracking

/** The analytics events the app sends; each area adds its own events here. */
abstract class AnalyticsEvent {

    override fun toString(): String = this::class.simpleName ?: "AnalyticsEvent"

    // onboarding
    object Onboarding : AnalyticsEvent()

    object OnboardingClosed : AnalyticsEvent()

    data class Terms(val kind: Kind) : AnalyticsEvent() {
        enum class Kind { TERMS_ACCEPTED }
    }

    // practice: a lesson started and shown, with where it was started from
    data class LessonStarted(
        val lessonId: Long?,
        val lessonType: com.belriria.student.model.core.LessonType,
        val eventSource: lesson.LessonSource,
        val isBookmarked: Boolean,
    ) : AnalyticsEvent()

    data class LessonViewed(
        val lessonId: Long?,
        val lessonType: com.belriria.student.model.core.LessonType,
        val eventSource: lesson.LessonSource,
        val isBookmarked: Boolean,
    ) : AnalyticsEvent()
}
