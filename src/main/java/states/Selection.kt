package states

/** Which of two choices is picked: the primary or the secondary one. */
sealed class Selection {
    object Primary : Selection()
    object Secondary : Selection()
}
