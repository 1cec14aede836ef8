/*
 * Fixes the generic chatbot repository to StandardChatbot and adds no members.
 */
package repository

import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot

interface StandardChatbotRepository : ChatbotRepository<StandardChatbot>
