package com.belriria.student.feature.dashboard.learning.chatbot

import com.belriria.student.model.core.TargetLanguage
import java.io.Serializable
import learning.LessonFlowProgressItem
import learning.LessonItem

/**
 * A chat partner of a lesson: a standard chatbot that follows scripted steps and goals, or an AI
 * chatbot that plays a situation. Serializable, so that it travels in navigation arguments; a
 * chat lesson holds it as its item.
 */
sealed class Chatbot : Serializable, LessonItem, LessonFlowProgressItem {
    abstract val id: String
    abstract val targetLanguage: TargetLanguage
    abstract val partnerImageUri: String?
    abstract val languageCode: String

    /** The progress at which the conversation is over. */
    abstract val maxProgress: Int
}

/** One goal of a standard chatbot: the server reports it by [tag]; [name] is shown to the user. */
data class Goal(val tag: String, val name: String) : Serializable

data class StandardChatbot(
    override val id: String,
    override val targetLanguage: TargetLanguage,
    override val partnerImageUri: String?,
    override val languageCode: String,
    override val maxProgress: Int,
    val goals: List<Goal>,
) : Chatbot()

data class AiChatbot(
    override val id: String,
    override val targetLanguage: TargetLanguage,
    override val partnerImageUri: String?,
    override val languageCode: String,
    override val maxProgress: Int,
    val name: String,
    val role: String,
    val situationSummary: String,
) : Chatbot()
