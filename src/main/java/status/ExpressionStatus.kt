package status

/**
 * How well the user knows an expression.
 */
enum class ExpressionStatus {
    NEW,
    PASSIVE,
    ACTIVE
}
