package textutils

private val markup = Regex("<[^>]*>")

/** The text without its markup tags and surrounding blanks, as it is shown and read. */
fun String.clean(): String = replace(markup, "").trim()
