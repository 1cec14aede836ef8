/*
 * Turns an HTML string into a TextView's text whose links report their URL to a callback instead
 * of opening it.
 */
package app.ui.html

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Texts written in HTML: their links are shown in a colour of their own and hand their address to a callback. */
object HtmlTextAdapters {
    fun setHtmlText(view: TextView, html: String, linkColorRes: Int, onLinkClicked: (String) -> Unit) {
        val text = SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
        // Each URLSpan is replaced by a ClickableSpan over the same start and end, so a tap calls
        // onLinkClicked with that span's URL. getSpans returns an array, so removing spans inside
        // the loop is allowed.
        text.getSpans(0, text.length, URLSpan::class.java).forEach { link ->
            val start = text.getSpanStart(link)
            val end = text.getSpanEnd(link)
            text.removeSpan(link)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onLinkClicked(link.url)
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.setLinkTextColor(view.context.getColor(linkColorRes))
        // LinkMovementMethod is what routes taps to the clickable spans.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.text = text
    }
}
