/*
 * Fixes the generic chatbot repository to AiChatbot and adds no members.
 */
package repository

import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot

interface AiChatbotRepository : ChatbotRepository<AiChatbot>
