package learnscreen

/** Where the item scrolled to comes to rest in the list. */
enum class ScrollPosition {
    TOP,
    CENTER
}
