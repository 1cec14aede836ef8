package listeners

import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan
import android.view.View
import androidx.fragment.app.Fragment

/** A tap on a link of a label ([kind] 1: a chatbot help text) opens the link's address. */
class UrlSpanClickListener(private val kind: Int, private val fragment: Fragment, private val span: URLSpan) :
    View.OnClickListener {
    override fun onClick(view: View) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(span.url)))
    }
}
