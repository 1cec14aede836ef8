/*
 * Shows a bottom sheet whose list is driven by the view model's item stream through a settings
 * adapter, then starts a collector built around the fragment once the view exists. The binding is
 * only valid between onCreateView and onDestroyView, and teardown detaches the adapter before the
 * binding is dropped.
 */
package com.belriria.student.feature.dashboard.settings.consent_settings

import consentmode.ConsentModeCollector
import consentmode.LeaveReviewViewModelImpl
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callbacks.FragmentCallback
import settingslist.SettingsListAdapter
import databinding.ConsentModeSettingsBinding
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import javax.inject.Inject
import ui.ItemCallback
import coroutines.CoroutineLauncher
import recycler.ListBinding
import recycler.bindList

class ConsentModeSettingsFragment : BaseBottomSheetDialogFragment() {
    private var currentBinding: ConsentModeSettingsBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView assigns the
     * binding or after onDestroyView clears it.
     */
    private val binding
        get() = checkNotNull(currentBinding)

    @Inject
    override lateinit var viewModel: LeaveReviewViewModelImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = DataBindingUtil.inflate<ConsentModeSettingsBinding>(
            inflater,
            R.layout.fragment_consent_mode_settings,
            container,
            false
        )
            .also { binding ->
                binding.viewModel = viewModel
                // Using the view's lifecycle rather than the fragment's means layout observers
                // stop when the view is destroyed, even if the fragment instance survives.
                binding.lifecycleOwner = viewLifecycleOwner
            }
        return binding.root
    }

    override fun onDestroyView() {
        binding.recyclerView.run {
            // This must run before currentBinding is nulled, because the binding getter would
            // throw afterwards.
            adapter = null
        }
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.run {
            // This runs after onCreateView, so the binding exists. The view lifecycle scope handed
            // to bindList ends when the view is destroyed.
            bindList(
                viewLifecycleOwner.lifecycleScope,
                viewModel.observeItems(),
                ListBinding(
                    SettingsListAdapter(),
                    FragmentCallback(this@ConsentModeSettingsFragment, 2),
                    ItemCallback(1)
                )
            )
        }
        CoroutineLauncher.launchInFragment(this, ConsentModeCollector(this))
    }

}
