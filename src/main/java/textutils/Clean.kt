package textutils

/** Markup tags, except the links (`<a href="…">`, `</a>`) that a chat text keeps. */
private val markup = Regex("<(?!/?a[\\s>])[^>]*>")

/** The text without its markup tags (its links stay) and surrounding blanks, as it is shown and read. */
fun String.clean(): String = replace(markup, "").trim()
