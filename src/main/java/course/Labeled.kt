package course

/** An item shown as an icon with a label ([label] a text or a string resource), or as a placeholder while loading. */
interface Labeled<T> {
    val label: T
    val iconRes: Int?
    val isLoading: Boolean
}
