package flashcard

/** One-shot actions of a flash card for its sheet. */
sealed class FlashCardAction {
    /** The sheet is to close. */
    data object Close : FlashCardAction()
}
