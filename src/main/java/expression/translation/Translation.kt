package expression.translation

/** The translation of an expression named inside a card's text (its expression reference). */
data class Translation(
    val expression: String,
    val translation: String,
)
