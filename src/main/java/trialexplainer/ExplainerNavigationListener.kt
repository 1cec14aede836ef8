package trialexplainer

import android.view.View
import com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment

/** The toolbar's navigation icon of the trial explainer. */
class ExplainerNavigationListener(private val fragment: TrialExplainerFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.viewModel.onBackClicked()
}
