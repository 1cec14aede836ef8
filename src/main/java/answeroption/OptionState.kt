/*
 * The display states of one answer option of a question.
 */
package answeroption

enum class OptionState {
    PLACED,
    SELECTED,
    CORRECT,
    INCORRECT,
}
