/*
 * Builds the styled text of a fill-the-gap solving field from text and gap fragments. The builder
 * holds the fragments and the click callback, and forActiveGap makes a Text tied to them. The
 * caller sets answers and results on that Text and then calls build. build walks the fragments in
 * order, appending text as it is and each gap as its answer or a blank, then lays spans over that
 * gap's range.
 */
package dalsalix

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import exercise.DragOption
import veldabex.GapIndex

/**
 * Writes a gapped text: each gap shows its answer (or a blank), can be clicked, is underlined
 * while active and coloured by its result once evaluated.
 */
class SolvingFieldTextBuilder(
    private val fragments: List<FillTheGapElement> = emptyList(),
    private val onGapClicked: (FillTheGapElement.GapElement) -> Unit = {},
) {

    // Returns a new builder rather than changing this one, so a Text made from this builder keeps
    // reading the old fragments.
    fun withFragments(
        fragments: List<FillTheGapElement>,
        onGapClicked: (FillTheGapElement.GapElement) -> Unit,
    ) = SolvingFieldTextBuilder(fragments, onGapClicked)

    fun forActiveGap(activeGapIndex: GapIndex?) = Text(activeGapIndex)

    inner class Text(private val activeGapIndex: GapIndex?) {
        private var selectedAnswers: Map<GapIndex, DragOption> = emptyMap()
        private var results: Map<GapIndex, Boolean> = emptyMap()

        fun setSelectedAnswers(selectedAnswers: Map<GapIndex, DragOption>) {
            this.selectedAnswers = selectedAnswers
        }

        fun setResults(results: Map<GapIndex, Boolean>) {
            this.results = results
        }

        fun build(): CharSequence {
            val text = SpannableStringBuilder()
            fragments.forEach { fragment ->
                when (fragment) {
                    is FillTheGapElement.TextElement -> text.append(fragment.text)
                    is FillTheGapElement.GapElement -> {
                        // The Long form of the gap's index is the key into selectedAnswers and
                        // results and is what the active-gap check compares.
                        val index = fragment.index.toLong()
                        // start and end enclose only the gap's text, so each span below covers
                        // just that gap; "I " followed by the answer "am" gives start 2 and end 4.
                        val start = text.length
                        // A gap with no selected answer shows BLANK, so its range is never empty
                        // and the click and style spans still have characters to cover.
                        text.append(selectedAnswers[index]?.text ?: BLANK)
                        val end = text.length
                        text.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) = onGapClicked(fragment)
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // Only the active gap is underlined and bold; a null activeGapIndex
                        // highlights none.
                        if (index == activeGapIndex) {
                            text.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // A gap with no entry in results keeps its default colour; true takes
                        // CORRECT_COLOR and false takes INCORRECT_COLOR.
                        results[index]?.let { correct ->
                            val color = if (correct) CORRECT_COLOR else INCORRECT_COLOR
                            text.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
            return text
        }
    }

    private companion object {
        const val BLANK = "\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0"
        val CORRECT_COLOR = Color.rgb(0x2E, 0x7D, 0x32)
        val INCORRECT_COLOR = Color.rgb(0xC6, 0x28, 0x28)
    }
}
