/*
 * The visual states of an answer chip, from default to placed to graded.
 */
package elviren

enum class AnswerStyle {
    DEFAULT,
    PLACEHOLDER,
    PLACED,
    CORRECT,
    INCORRECT,
    TRANSPARENT,
    DASH_SELECTED,
}
