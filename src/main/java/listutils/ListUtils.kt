package listutils

/** A read-only copy of this list. */
fun <T> MutableList<T>.toReadOnlyList(): List<T> = toList()
