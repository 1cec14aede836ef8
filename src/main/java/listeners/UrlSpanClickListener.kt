package listeners

import android.text.style.URLSpan
import android.view.View
import androidx.fragment.app.Fragment
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment

/**
 * A tap on a link of a chat text ([kind] 1): the link is a translatable link, whose target is the
 * translation of its words, offered under its message.
 */
class UrlSpanClickListener(private val kind: Int, private val fragment: Fragment, private val span: URLSpan) :
    View.OnClickListener {
    override fun onClick(view: View) {
        (fragment as ChatbotFragment).onTranslatableLinkClicked(view, span.url)
    }
}
