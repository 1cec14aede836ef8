package state

/** Whether a list has items to show. */
sealed class ListState {
    data object Empty : ListState()
    data object Loaded : ListState()
}
