package consentmode

import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment
import kotlinx.coroutines.CoroutineScope

/** Carries out the consent sheet's view model actions while the sheet is started. */
class ConsentModeCollector(private val fragment: ConsentModeSettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.actions.collect { action ->
            when (action) {
                // The stored answers did not change, so the rows are bound again from them.
                ConsentModeAction.UpdateFailed ->
                    fragment.requireView().findViewById<RecyclerView>(R.id.consent_mode_list).adapter?.notifyDataSetChanged()
            }
        }
    }
}
