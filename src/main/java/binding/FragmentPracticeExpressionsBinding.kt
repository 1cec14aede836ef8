/*
 * Exposes the practice-expressions screen's views, found by id once when the binding is built. It
 * also exposes a nested binding for the strength header. The three list buttons, the lesson button
 * and the categories list are plain lookups that the caller wires. inflate builds the layout and
 * hands its root to the constructor.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout fragment_practice_expressions: the strength header, the list buttons and the categories. */
class FragmentPracticeExpressionsBinding(bindingComponent: Any?, root: View) :
    ViewLookupBinding(bindingComponent, root) {

    /**
     * The header is wrapped in its own PracticeVocabularyStrengthHeaderBinding, built from the
     * view with id strength_content and the same bindingComponent. Callers reach the header's
     * views through this object, not through root.
     */
    val strengthContent: PracticeVocabularyStrengthHeaderBinding =
        PracticeVocabularyStrengthHeaderBinding(bindingComponent, root.findViewById(R.id.strength_content))
    val passiveButton: Button = root.findViewById(R.id.practice_passive_button)
    val activeButton: Button = root.findViewById(R.id.practice_active_button)
    val favouriteButton: Button = root.findViewById(R.id.practice_favourite_button)
    val startLessonButton: Button = root.findViewById(R.id.practice_start_lesson_button)
    val categories: RecyclerView = root.findViewById(R.id.practice_expression_categories)

    init {
        setRootTag(root)
    }

    companion object {
        /**
         * attachToParent goes straight to LayoutInflater.inflate, so with true the inflated views
         * are added to parent during inflation.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPracticeExpressionsBinding =
            FragmentPracticeExpressionsBinding(null, inflater.inflate(R.layout.fragment_practice_expressions, parent, attachToParent))
    }
}
