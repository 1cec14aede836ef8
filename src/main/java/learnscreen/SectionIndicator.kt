package learnscreen

/** A tab of the learn list: [id] is the position of the section's first item in the list. */
data class SectionIndicator(val id: Int, val title: String)
