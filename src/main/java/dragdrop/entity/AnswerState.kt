/*
 * How a solving-field item shows: placed, placeholder, correct or incorrect.
 */
package dragdrop.entity

enum class AnswerState {
    ITEM,
    PLACEHOLDER,
    CORRECT,
    INCORRECT,
}
