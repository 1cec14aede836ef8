package button

/** The look of a loading button: filled (primary), outlined (secondary) or grey. */
enum class ButtonStyle {
    PRIMARY,
    SECONDARY,
    GREY,
}
