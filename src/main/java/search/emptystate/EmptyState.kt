/*
 * A closed set of empty-screen variants for search and learning lists. Each variant pairs an
 * illustration drawable and a description string with an optional title string. The variants are
 * singletons, so callers can match them exhaustively in a when.
 */
package search.emptystate

import com.belriria.student.R

/**
 * The first four variants use the no-content illustration, and the three prompt states use the
 * minimum-characters illustration.
 */
sealed interface EmptyState {
    /**
     * Null means the variant shows no title; the three prompt-style variants at the end leave it
     * null.
     */
    val titleResId: Int?
    val illustrationResId: Int
    val descResId: Int

    data object GrammarLevelState : EmptyState {
        override val titleResId: Int = R.string.learn_grammar_standard_hint_title
        override val descResId: Int = R.string.learn_grammar_standard_hint
        override val illustrationResId: Int = R.drawable.no_content_illustration
    }

    data object ConversationLevelState : EmptyState {
        override val titleResId: Int = R.string.learn_alternative_expresions_standard_hint_title
        override val descResId: Int = R.string.learn_alternative_expresions_standard_hint
        override val illustrationResId: Int = R.drawable.no_content_illustration
    }

    data object GrammarNotFoundState : EmptyState {
        override val titleResId: Int = R.string.search_grammar_not_found
        override val descResId: Int = R.string.search_no_results_caption
        override val illustrationResId: Int = R.drawable.no_content_illustration
    }

    data object ChatbotNotFoundState : EmptyState {
        override val titleResId: Int = R.string.chatbot_no_search_results
        /**
         * Both not-found variants share this description and differ only in their title.
         */
        override val descResId: Int = R.string.search_no_results_caption
        override val illustrationResId: Int = R.drawable.no_content_illustration
    }

    data object MinimumSearchCharactersState : EmptyState {
        /**
         * Declared as Nothing?, so this override can only be null while still satisfying the Int?
         * property.
         */
        override val titleResId: Nothing? = null
        override val descResId: Int = R.string.search_minimum_length
        override val illustrationResId: Int = R.drawable.minimum_search_characters_illustration
    }

    data object GrammarSearchInitialState : EmptyState {
        override val titleResId: Nothing? = null
        override val descResId: Int = R.string.grammar_search_info
        override val illustrationResId: Int = R.drawable.minimum_search_characters_illustration
    }

    data object ChatbotSearchInitialState : EmptyState {
        override val titleResId: Nothing? = null
        override val descResId: Int = R.string.chatbot_search_info
        override val illustrationResId: Int = R.drawable.minimum_search_characters_illustration
    }
}
