/*
 * Exposes the progress summary screen's views, found by id once when the binding is built. Callers
 * fill the level text and bar, show or hide the old level and level-up views, fill the skills and
 * expressions, and wire the close and primary buttons. inflate builds the layout and hands its
 * root to the constructor.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/**
 * The binding of layout fragment_user_progress_summary: the level's progress (its text, the
 * completed old level, the bar, the level-up), the skills, the learnt expressions and the buttons.
 */
class FragmentUserProgressSummaryBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val closeButton: Button = root.findViewById(R.id.summary_close)
    /**
     * progressContainer holds the level views below it. Hiding it hides them together.
     */
    val progressContainer: LinearLayout = root.findViewById(R.id.summary_progress_container)
    val levelText: TextView = root.findViewById(R.id.summary_level_text)
    val oldLevel: TextView = root.findViewById(R.id.summary_old_level)
    /**
     * This ProgressBar gets no value from the binding. Its progress and max are whatever the
     * layout or the caller sets.
     */
    val levelProgress: ProgressBar = root.findViewById(R.id.summary_level_progress)
    val levelUp: TextView = root.findViewById(R.id.summary_level_up)
    val skills: LinearLayout = root.findViewById(R.id.summary_skills)
    val expressions: TextView = root.findViewById(R.id.summary_expressions)
    val primaryButton: Button = root.findViewById(R.id.summary_primary)

    init {
        setRootTag(root)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUserProgressSummaryBinding =
            FragmentUserProgressSummaryBinding(null, inflater.inflate(R.layout.fragment_user_progress_summary, parent, attachToParent))
    }
}
