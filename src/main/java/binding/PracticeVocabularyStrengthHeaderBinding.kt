package binding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.airbnb.lottie.LottieAnimationView
import com.belriria.student.R

/** The binding of layout practice_vocabulary_strength_header: the strength animation and the list counters. */
class PracticeVocabularyStrengthHeaderBinding(bindingComponent: Any?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    val strengthLottieView: LottieAnimationView = root.findViewById(R.id.strength_lottie_view)
    val passiveCount: TextView = root.findViewById(R.id.strength_passive_count)
    val activeCount: TextView = root.findViewById(R.id.strength_active_count)
    val favouriteCount: TextView = root.findViewById(R.id.strength_favourite_count)

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
    }

    override fun hasPendingBindings(): Boolean = false

    override fun executeBindings() {
    }
}
