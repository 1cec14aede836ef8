// Stands in for the app's backend server: its lesson endpoint (a lesson's items in order: exercises,
// handed out by ExerciseApi without their solutions, runs of flash cards with their
// expressions, content pages, and chat partners by their id in ChatbotApi; and the vocabulary lesson
// that goes with it), in process, over the records of lessons.json beside this file. The cards'
// expressions are the practice area's too: their favourite flag is the one PracticeApi keeps.
package api

import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary.SkillType
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.belriria.student.model.learning.lesson.FlashCards
import com.belriria.student.model.learning.lesson.LessonContent
import learning.LessonFlowProgressItem

class LessonApi @JvmOverloads constructor(
    private val practiceApi: PracticeApi = PracticeApi(),
    private val exerciseApi: ExerciseApi = ExerciseApi(),
    private val chatbotApi: ChatbotApi = ChatbotApi(),
    data: LessonData = StubData.load("/api/lessons.json", LessonData::class.java),
) {
    class LessonData(val expressions: List<Expression> = emptyList(), val lessons: List<LessonRecord> = emptyList())
    class LessonRecord(val id: Long = 0, val type: String = "", val items: List<ItemRecord> = emptyList(), val vocabularyLessonId: Long? = null, val skills: List<SkillType> = emptyList())
    /** One item: an exercise by id, a chatbot by id, a content page, or flash cards of the expressions by id. */
    class ItemRecord(val exercise: Long? = null, val flashCards: List<Long>? = null, val chatbot: String? = null, val content: LessonContent? = null)

    private val lessons = data.lessons
    private val expressions = data.expressions.associateBy { it.id }

    /** The skills the lesson [lessonId] practises. */
    fun skills(lessonId: Long): List<SkillType> = lessons.firstOrNull { it.id == lessonId }?.skills.orEmpty()

    /**
     * The lesson [lessonId], or without an id the first lesson of [type]. Its progress counts each
     * exercise and each flash card's expression.
     */
    suspend fun lesson(lessonId: Long?, type: String): ExerciseLesson {
        val record = lessons.firstOrNull { if (lessonId != null) it.id == lessonId else it.type == type }
            ?: throw ServerError(404, "No lesson ${lessonId ?: type}")
        val items = record.items.map { item -> item.exercise?.let { exerciseApi.exercise(it) } ?: item.chatbot?.let { chatbotApi.getChatbot(it) } ?: item.content ?: FlashCards(item.flashCards.orEmpty().map { expressions.getValue(it).copy(isFavourite = practiceApi.expression(it).favourite) }) }
        val progressItems = items.flatMap { if (it is FlashCards) it.expressions else listOf(it as LessonFlowProgressItem) }
        return ExerciseLesson(record.id, items, progressItems, record.vocabularyLessonId)
    }
}
