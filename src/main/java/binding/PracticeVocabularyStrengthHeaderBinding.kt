/*
 * Holds the strength header's views: the animation and the passive, active and favourite counters.
 * Each is found by id in the given root once, when the binding is constructed. This binding sets
 * no root tag and has no inflate helper.
 */
package binding

import android.view.View
import android.widget.TextView
import app.ui.binding.ViewLookupBinding
import com.airbnb.lottie.LottieAnimationView
import com.belriria.student.R

/** The binding of layout practice_vocabulary_strength_header: the strength animation and the list counters. */
class PracticeVocabularyStrengthHeaderBinding(bindingComponent: Any?, root: View) :
    ViewLookupBinding(bindingComponent, root) {

    val strengthLottieView: LottieAnimationView = root.findViewById(R.id.strength_lottie_view)
    val passiveCount: TextView = root.findViewById(R.id.strength_passive_count)
    val activeCount: TextView = root.findViewById(R.id.strength_active_count)
    val favouriteCount: TextView = root.findViewById(R.id.strength_favourite_count)
}
