package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R

/** The binding of layout fragment_practice_expressions: the strength header, the list buttons and the categories. */
class FragmentPracticeExpressionsBinding(bindingComponent: Any?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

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

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
    }

    override fun hasPendingBindings(): Boolean = false

    override fun executeBindings() {
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPracticeExpressionsBinding =
            FragmentPracticeExpressionsBinding(null, inflater.inflate(R.layout.fragment_practice_expressions, parent, attachToParent))
    }
}
