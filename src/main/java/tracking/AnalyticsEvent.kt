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
        val lessonId: Long? = null,
        val lessonType: com.belriria.student.model.core.LessonType,
        val eventSource: lesson.LessonSource,
        val isBookmarked: Boolean = false,
        val extra: Int? = null,
    ) : AnalyticsEvent()

    // practice: an event waiting to be sent, with its onceAll flag (PracticeLambdas kind 4 clears it)
    data class Pending(val onceAll: Boolean) : AnalyticsEvent()

    data class LessonViewed(
        val lessonId: Long? = null,
        val lessonType: com.belriria.student.model.core.LessonType,
        val eventSource: lesson.LessonSource,
        val isBookmarked: Boolean = false,
        val extra: Int? = null,
    ) : AnalyticsEvent()

    // dashboard: level chosen (-1: placement test), lesson prepared, study plan continued
    data class LevelSelected(val level: Int) : AnalyticsEvent()

    // dashboard: time (s) and pages of a learn tab visit, and the startup or deeplink action that led there
    data class LearnEngagement(val seconds: Long, val page: Int?, val sectionPage: Int, val source: String?) : AnalyticsEvent()

    data class LessonPrepared(
        val lessonId: Long? = null,
        val lessonType: com.belriria.student.model.core.LessonType,
        val eventSource: lesson.LessonSource,
    ) : AnalyticsEvent()

    data class StudyPlanContinue(val type: Type) : AnalyticsEvent() {
        enum class Type { STUDY_PLAN_CONTINUE }
    }

    // exercises: the pronunciation attempt, filled in as the recognizer and the evaluation report
    class Pronunciation : AnalyticsEvent() {
        var unsupportedLanguage = false
        var serviceUnavailable = false
        var speechRecognizerError: Int? = null
        var recognizedSpeech: String? = null
        var isCorrect: Boolean? = null

        fun markUnsupportedLanguage() {
            unsupportedLanguage = true
        }

        fun markServiceUnavailable() {
            serviceUnavailable = true
        }

        fun setSpeechRecognizerError(code: Int) {
            speechRecognizerError = code
        }

        fun setEvaluationResult(speech: String, result: app.result.ResultState<app.exercise.state.DragAndDropViewState>) {
            recognizedSpeech = speech
            isCorrect = result.data?.isCorrect
        }
    }

    // settings: a review of the app or of a mini-grammar exercise, with the user's reaction
    enum class Reaction { LIKE, DISLIKE }

    data class AppReview(val reaction: Reaction?, val description: String?, val userId: String) : AnalyticsEvent()

    data class MiniGrammarReview(
        val reaction: Reaction?,
        val description: String?,
        val userId: String,
        val lessonId: Long,
        val exerciseId: Long,
        val sourceLanguage: String,
    ) : AnalyticsEvent()

    // settings: the user leaves the app for a provider's sign-in (from [source], with [provider]); the school account's login tapped
    data class AnalyticsEventExit(val source: Source, val provider: Provider) : AnalyticsEvent() {
        enum class Source { SETTINGS }
        enum class Provider { FACEBOOK, GOOGLE }
    }

    object DktLoginClicked : AnalyticsEvent()
}
