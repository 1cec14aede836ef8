/*
 * Swaps a URLSpan in a SpannableStringBuilder for a ClickableSpan over the same range with the
 * same flags. Clicks then go to the given listener instead of the URL.
 */
package spans

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/** Replaces a URL span of a text by a clickable span that calls [onClick]. */
object TextCleaner {
    fun makeLinkClickable(
        builder: SpannableStringBuilder,
        span: URLSpan,
        linkStyle: ((TextPaint) -> Unit)?,
        onClick: View.OnClickListener,
    ) {
        // The range and flags must be read before removeSpan. A span that has been removed reports
        // -1 for its start and end.
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        val flags = builder.getSpanFlags(span)
        builder.removeSpan(span)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick.onClick(widget)

            override fun updateDrawState(paint: TextPaint) {
                // super applies the default link color and underline. linkStyle may then change
                // them, and a null linkStyle keeps the default look.
                super.updateDrawState(paint)
                linkStyle?.invoke(paint)
            }
        }, start, end, flags)
    }
}
