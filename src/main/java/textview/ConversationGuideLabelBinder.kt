package textview

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Shows a text written with HTML links in a label, each link handed to [onLink] to be made clickable. */
object ConversationGuideLabelBinder {
    fun setTextWithLinks(
        label: TextView,
        text: String,
        context: Context,
        onLink: (SpannableStringBuilder, URLSpan) -> Unit,
    ) {
        val builder = SpannableStringBuilder(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
        builder.getSpans(0, builder.length, URLSpan::class.java).forEach { onLink(builder, it) }
        label.text = builder
        label.movementMethod = LinkMovementMethod.getInstance()
        label.setLinkTextColor(label.currentTextColor)
        label.highlightColor = context.getColor(android.R.color.transparent)
    }
}
