package callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitledCheckboxBinding
import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment
import consentmode.ConsentRowHolder

/** Shared row factory; [kind] picks the screen whose rows it makes for (parent, view type). */
class FragmentCallback(val target: Any, val kind: Int) : (ViewGroup, Int) -> RecyclerView.ViewHolder {
    override fun invoke(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (kind) {
        // The consent sheet's rows: a toggle goes to the sheet's view model.
        2 -> {
            val fragment = target as ConsentModeSettingsFragment
            ConsentRowHolder(TitledCheckboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { item, accepted ->
                fragment.viewModel.onConsentChanged(item, accepted)
            }
        }
        else -> throw IllegalArgumentException("No rows of kind $kind")
    }
}
