// Stands in for the app's backend server: its lesson endpoint (a lesson's items in order: exercises,
// handed out by ExerciseApi without their solutions, runs of flash cards with their
// expressions, and chat partners by their id in ChatbotApi), in process, over the records of
// lessons.json beside this file.
package api

import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.belriria.student.model.learning.lesson.FlashCards
import learning.LessonFlowProgressItem

class LessonApi(
    private val exerciseApi: ExerciseApi = ExerciseApi(),
    private val chatbotApi: ChatbotApi = ChatbotApi(),
    data: LessonData = StubData.load("/api/lessons.json", LessonData::class.java),
) {
    class LessonData(val lessons: List<LessonRecord> = emptyList())
    class LessonRecord(val id: Long = 0, val type: String = "", val items: List<ItemRecord> = emptyList())
    /** One item: an exercise by id, a chatbot by id, or flash cards. */
    class ItemRecord(val exercise: Long? = null, val flashCards: List<Expression>? = null, val chatbot: String? = null)

    private val lessons = data.lessons

    /**
     * The lesson [lessonId], or without an id the first lesson of [type]. Its progress counts each
     * exercise and each flash card's expression.
     */
    suspend fun lesson(lessonId: Long?, type: String): ExerciseLesson {
        val record = lessons.firstOrNull { if (lessonId != null) it.id == lessonId else it.type == type }
            ?: throw ServerError(404, "No lesson ${lessonId ?: type}")
        val items = record.items.map { item -> item.exercise?.let { exerciseApi.exercise(it) } ?: item.chatbot?.let { chatbotApi.getChatbot(it) } ?: FlashCards(item.flashCards.orEmpty()) }
        val progressItems = items.flatMap { if (it is FlashCards) it.expressions else listOf(it as LessonFlowProgressItem) }
        return ExerciseLesson(record.id, items, progressItems)
    }
}
