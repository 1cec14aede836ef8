package menus

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.belriria.student.R
import com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment

/** Toolbar menu clicks; kind 1 is the trial explainer's menu (its close item). */
class TrialMenuListener(private val fragment: TrialExplainerFragment, private val kind: Int) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (kind != 1 || item.itemId != R.id.trial_explainer_close) return false
        fragment.viewModel.onCloseClicked()
        return true
    }
}
