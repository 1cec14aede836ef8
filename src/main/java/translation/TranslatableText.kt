package translation

/** A chat text the user tapped to have it translated; [isEnabled] says whether translating is offered. */
data class TranslatableText(val text: String, val menuItemsKey: String, val isEnabled: Boolean)
