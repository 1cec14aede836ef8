/*
 * Adds the standard chatbot's locally built answers and reply layout to the shared conversation
 * flow. Control actions map to factories for goal and progress outros, and for a tutorial whose
 * buttons lead from the feature tutorial's first part to its second part, then to the goals
 * tutorial, and finally to starting the conversation. Tutorial texts are chosen by the chatbot's
 * target parent language. The goals text is filled with the first three goal names through an
 * override of getString. Text replies from the repository are split into messages by buildAnswer.
 */
package app.chatbot.conversation

import app.chatbot.ChatControlAction
import app.chatbot.ChatHelp
import app.chatbot.ChatRoundType
import app.chatbot.ChatbotAnswer
import app.user.repository.UserRepository
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.user.User
import factories.GoalsAndProgressReachedAnswerFactory
import model.StandardChatbotModel
import repository.StandardChatbotRepository
import resources.ResourceProvider

class StandardChatbotConversation(userRepository: UserRepository,
                                  chatbotRepository: StandardChatbotRepository,
                                  chatbot: StandardChatbot,
                                  resourceProvider: ResourceProvider)
    : AbstractChatbotConversation<StandardChatbot, StandardChatbotModel>(userRepository, chatbotRepository, chatbot, resourceProvider) {

    /**
     * This is a getter rather than an initializer because the map is declared further down. An
     * initializer would read the map before it is set; the getter reads it on each access after
     * construction.
     */
    override val answerFactories
        get() = chatbotAnswerFactoryByChatControlAction
    /**
     * Each tutorial step offers a single button that triggers the next step's control action,
     * which chains the factories below.
     */
    private val helpActionForTutorialFirstPart = listOf(createFormattedHelpAction(R.string.bot_help_options_go_to_pick_category, ChatControlAction.SHOW_FEATURE_TUTORIAL_SECOND_PART))
    private val helpActionForTutorialSecondPart = listOf(createFormattedHelpAction(R.string.bot_help_options_answer, ChatControlAction.SHOW_GOALS_TUTORIAL))
    private val helpActionForGoalsTutorial = listOf(createFormattedHelpAction(R.string.bot_help_options_go_to_sip, ChatControlAction.START_CONVERSATION))

    /**
     * The lambdas capture this and read the help action lists only when invoked, after
     * construction has finished.
     */
    private val chatbotAnswerFactoryByChatControlAction = mapOf<ChatControlAction, (User, Int, StandardChatbot) -> ChatbotAnswer>(
        ChatControlAction.GOALS_REACHED to ChatbotActionHandler(this, 0) as (User, Int, StandardChatbot) -> ChatbotAnswer,
        ChatControlAction.MAX_PROGRESS_REACHED to GoalsReachedAnswerFactory(this),
        ChatControlAction.GOALS_AND_PROGRESS_REACHED to GoalsAndProgressReachedAnswerFactory(this, 2),
        ChatControlAction.SHOW_FEATURE_TUTORIAL_FIRST_PART to { user, progress, chatbot ->
            createTutorialAnswer(this, resourceProvider, user, progress, chatbot)
        },
        ChatControlAction.SHOW_FEATURE_TUTORIAL_SECOND_PART to { user, progress, chatbot ->
            createSecondPartTutorialAnswer(this, resourceProvider, user, progress, chatbot)
        },
        ChatControlAction.SHOW_GOALS_TUTORIAL to { user, _, chatbot ->
            createGoalsTutorialAnswer(this, user, chatbot)
        })

    private companion object {
        // Sends two messages: the tutorial text for the target parent language, then the
        // pick-category illustration text.
        private fun createTutorialAnswer(conversation: StandardChatbotConversation, resourceProvider: ResourceProvider, user: User, progress: Int, chatbot: StandardChatbot): ChatbotAnswer {
            return conversation.createAnswer(user = user,
                helpActions = conversation.helpActionForTutorialFirstPart,
                progress = progress,
                messages = listOf(when (chatbot.targetLanguage.parentLanguageRes) {
                    // Only DE, EN, ES, FR and HU have tutorial texts. Any other parent language
                    // throws IllegalArgumentException when the factory runs inside the collected
                    // flow.
                    com.belriria.student.model.core.LanguageRes.DE -> conversation.resourceProvider.getString(R.string.bot_help_german_tutorial_one)
                    com.belriria.student.model.core.LanguageRes.EN -> conversation.resourceProvider.getString(R.string.bot_help_english_tutorial_one)
                    com.belriria.student.model.core.LanguageRes.ES -> conversation.resourceProvider.getString(R.string.bot_help_spanish_tutorial_one)
                    com.belriria.student.model.core.LanguageRes.FR -> conversation.resourceProvider.getString(R.string.bot_help_french_tutorial_one)
                    com.belriria.student.model.core.LanguageRes.HU -> conversation.resourceProvider.getString(R.string.bot_help_hungarian_tutorial_one)
                    else -> throw IllegalArgumentException("There is no chatbot tutorial text for this language: ${chatbot.targetLanguage.parentLanguageRes}")
                }, resourceProvider.getString(R.string.bot_help_pick_category_illustration_text)),
                conversationPhase = ChatRoundType.TUTORIAL)
        }

        // Passes its four texts as resource ids, so they resolve through the overridden getString
        // and the second one gets the goal names. Progress is set to 0 in this answer whatever
        // value was passed in.
        private fun createGoalsTutorialAnswer(conversation: StandardChatbotConversation, user: User, chatbot: StandardChatbot): ChatbotAnswer {
            return conversation.createAnswer(
                messageResIds = listOf(R.string.bot_help_goals_first_text, R.string.bot_help_goals_second_text, R.string.bot_help_goals_third_text, R.string.bot_help_goals_fourth_text),
                user = user,
                helpActions = conversation.helpActionForGoalsTutorial,
                progress = 0,
                conversationPhase = ChatRoundType.TUTORIAL)
        }

        // Sends five messages: the answers, categories and overview texts, then the
        // language-specific second tutorial text, then the basic illustration text. Unsupported
        // languages throw, as in the first part.
        private fun createSecondPartTutorialAnswer(conversation: StandardChatbotConversation, resourceProvider: ResourceProvider, user: User, progress: Int, chatbot: StandardChatbot): ChatbotAnswer {
            return conversation.createAnswer(
                user = user,
                helpActions = conversation.helpActionForTutorialSecondPart,
                progress = progress,
                messages = listOf(
                    resourceProvider.getString(R.string.bot_help_answers_text),
                    resourceProvider.getString(R.string.bot_help_categories_text),
                    resourceProvider.getString(R.string.bot_help_overview_text),
                    when (chatbot.targetLanguage.parentLanguageRes) {
                        LanguageRes.DE -> conversation.resourceProvider.getString(R.string.bot_help_german_tutorial_two)
                        LanguageRes.EN -> conversation.resourceProvider.getString(R.string.bot_help_english_tutorial_two)
                        LanguageRes.ES -> conversation.resourceProvider.getString(R.string.bot_help_spanish_tutorial_two)
                        LanguageRes.FR -> conversation.resourceProvider.getString(R.string.bot_help_french_tutorial_two)
                        LanguageRes.HU -> conversation.resourceProvider.getString(R.string.bot_help_hungarian_tutorial_two)
                        else -> throw IllegalArgumentException("There is no chatbot tutorial text for this language: ${chatbot.targetLanguage.parentLanguageRes}")
                    },
                    resourceProvider.getString(R.string.bot_help_basic_sip_illustration_text)),
                conversationPhase = ChatRoundType.TUTORIAL)
        }
    }

    /**
     * Only the second goals text is formatted, with the names of goals 0, 1 and 2, so the chatbot
     * needs at least three goals when the goals tutorial runs. Every other id falls back to the
     * plain string.
     */
    override fun getString(id: Int): String {
        return if (id == R.string.bot_help_goals_second_text) {
            resourceProvider.getFormattedString(R.string.bot_help_goals_second_text, chatbot.goals[0].name,
                chatbot.goals[1].name, chatbot.goals[2].name)
        } else {
            super.getString(id)
        }
    }

    /**
     * Splits the repository text at <br /> into text and image messages and trims each help text.
     * It keeps the model's progress and reached goal tags, and marks the round as a bot round.
     */
    override fun buildAnswer(model: StandardChatbotModel) =
        ChatbotAnswer(
            model.text.splitMessages(chatbot),
            model.progress,
            model.helpTexts.map { ChatHelp(it.text.trim(), it.clickable) },
            model.reachedGoalsTags,
            ChatRoundType.BOT_ROUND
        )
    }
