package model

/** A help text of a server reply; [clickable] ones can be sent back as the user's answer. */
data class HelpTextModel(val text: String, val clickable: Boolean)
