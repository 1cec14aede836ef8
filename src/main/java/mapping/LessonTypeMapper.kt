package mapping

import com.belriria.student.model.core.LessonType

/**
 * Maps the server's practice lesson type name to the app's lesson type.
 */
object LessonTypeMapper {
    fun map(type: String): LessonType = when (type) {
        "GRAMMAR" -> LessonType.GRAMMAR
        "CONVERSATION" -> LessonType.CHAT_BOT
        "AI_CONVERSATION" -> LessonType.AI_CHAT_BOT
        else -> throw IllegalArgumentException("Unknown practice lesson type: $type")
    }
}
