package item

/**
 * A list row with a stable identity.
 */
interface Identifiable {
    val id: Long
}
