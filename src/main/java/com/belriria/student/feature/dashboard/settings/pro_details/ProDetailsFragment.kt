/*
 * Shows subscription details and turns one action button into either a manage button or a sign-up
 * button, depending on whether the latest non-null user is pro. After the view exists, it binds
 * loading state, starts the actions collector, wires the toolbar back arrow, clips the content
 * card, and then collects the user stream. The binding is publicly readable but valid only between
 * onCreateView and onDestroyView.
 */
package com.belriria.student.feature.dashboard.settings.pro_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import databinding.ProDetailsBinding
import app.prodetails.ProDetailsViewModel
import app.prodetails.SubscribeToActionsCollector
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import button.ButtonStyle
import coroutines.CoroutineLauncher
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class ProDetailsFragment : BaseFragment() {
    private var currentBinding: ProDetailsBinding? = null
    /**
     * This is public, but reading it before onCreateView or after onDestroyView throws
     * IllegalStateException.
     */
    val binding: ProDetailsBinding
        get() = checkNotNull(currentBinding)

    @Inject
    override lateinit var viewModel: ProDetailsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = DataBindingUtil.inflate<ProDetailsBinding>(inflater, R.layout.fragment_pro_details, container, false)
            .also { binding ->
                binding.lifecycleOwner = viewLifecycleOwner
                binding.viewModel = viewModel
            }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLoading(viewModel.observeIsLoading())
        CoroutineLauncher.launchInFragment(this, SubscribeToActionsCollector(this))
        binding.toolbar.setNavigationOnClickListener { viewModel.onBackClicked() }
        // Clipping to the outline keeps the card's children inside the card's outline shape.
        binding.contentCard.root.clipToOutline = true
        CoroutineLauncher.launchInFragment(this) {
            // filterNotNull skips null users, so the button keeps its layout defaults until a user
            // arrives. collectLatest cancels an unfinished block when a newer user is emitted.
            viewModel.observeUser()
                .filterNotNull()
                .collectLatest { user ->
                    binding.actionButton.setText(requireContext().getString(if (user.isPro) {
                        R.string.manage
                    } else {
                        R.string.sign_up_pro
                    }))
                    binding.actionButton.setStyle(if (user.isPro) {
                        ButtonStyle.SECONDARY
                    } else {
                        ButtonStyle.PRIMARY
                    })
                    binding.actionButton.setOnClick(if (user.isPro) {
                        // The bound function reference calls the view model directly on each
                        // click, with no wrapping lambda.
                        viewModel::onManagePurchaseButtonClicked
                    } else {
                        viewModel::onBecomeProButtonClicked
                    })
                }
        }
    }
}
