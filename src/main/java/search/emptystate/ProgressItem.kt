/*
 * Distinguishes a bonus entry from a topic entry that carries an integer level.
 */
package search.emptystate

sealed class ProgressItem {
    data object Bonus : ProgressItem()
    data class Topic(val level: Int) : ProgressItem()
}
