package dalsalix

/** A piece of a gapped text: plain text, or a gap counted from 0. */
sealed class FillTheGapElement {
    data class TextElement(val text: String) : FillTheGapElement()
    data class GapElement(val index: Int) : FillTheGapElement()

    companion object {
        /** The marker of a gap in a source text. */
        const val GAP_MARKER = "[]"

        /** "I [] to school." gives text "I ", gap 0, text " to school.". */
        fun parse(sourceText: String): List<FillTheGapElement> {
            val parts = sourceText.split(GAP_MARKER)
            return buildList {
                parts.forEachIndexed { index, text ->
                    if (text.isNotEmpty()) add(TextElement(text))
                    if (index < parts.lastIndex) add(GapElement(index))
                }
            }
        }
    }
}
