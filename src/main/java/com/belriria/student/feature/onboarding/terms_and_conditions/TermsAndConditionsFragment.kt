/*
 * Shows the terms screen. onCreateView hands the type from the arguments to TermsViewModel, binds
 * the layout to it and sends each checkbox and link tap to a view-model method. While the view is
 * at least started, it collects two flows. buttonState enables or disables the loading button.
 * actions either opens a URL in another app or, on Continue, pops this screen and asks the
 * onboarding activity's view model to start the login. newInstance stores the type by its enum
 * name so that onCreateView can read it back with valueOf.
 */
package com.belriria.student.feature.onboarding.terms_and_conditions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.onboarding.terms.TermsAndConditionsAction
import app.onboarding.terms.TermsViewModel
import app.ui.binding.TermsAndConditionsBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.onboarding.OnboardingActivity
import kotlinx.coroutines.launch
import navigation.MessageHandler
import navigation.Navigator

/**
 * The terms screen: the consents to tick, the legal documents to open; Continue (enabled with the
 * terms and the privacy policy accepted) goes on with the login the onboarding started.
 */
class TermsAndConditionsFragment : BaseFragment() {

    lateinit var navigator: Navigator

    lateinit var messageHandler: MessageHandler

    /**
     * Must be set before onCreateView runs, because its first line uses it; an unset lateinit
     * throws on access.
     */
    override lateinit var viewModel: TermsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The type is set before the layout is bound. A missing argument leaves the view model's
        // type unchanged, and a string that is not a TermsAndConditionsType name makes valueOf
        // throw.
        arguments?.getString(ARG_TYPE)?.let { viewModel.setTermsAndConditionsType(TermsAndConditionsType.valueOf(it)) }
        val binding = DataBindingUtil.inflate<TermsAndConditionsBinding>(inflater, R.layout.fragment_terms_and_conditions, container, false)
        // Ties the binding's observation of the view model to the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        // The first checkbox toggles every consent at once; each of the other four toggles one
        // consent.
        binding.firstCheckbox.checkbox.setOnClickListener { viewModel.onAgreeAllClicked() }
        binding.secondCheckbox.checkbox.setOnClickListener { viewModel.onTermsAndConditionToggled() }
        binding.thirdCheckbox.checkbox.setOnClickListener { viewModel.onPrivacyPolicyToggled() }
        binding.fourthCheckbox.checkbox.setOnClickListener { viewModel.onMarketingConsentToggled() }
        binding.fifthCheckbox.checkbox.setOnClickListener { viewModel.onAnalyticalConsentToggled() }
        // The two links are looked up by id in the inflated tree instead of through the binding.
        binding.root.findViewById<View>(R.id.terms_and_conditions_link).setOnClickListener { viewModel.onTermsAndConditionClicked() }
        binding.root.findViewById<View>(R.id.privacy_policy_link).setOnClickListener { viewModel.onPrivacyPolicyClicked() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and restart on the
            // next start, so no URL is opened and no back stack is popped while the screen is
            // stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Needs its own child coroutine because collecting actions below never returns;
                // run one after the other, the button would never update.
                launch { viewModel.buttonState.collect { binding.loadingButton.setEnabled(it) } }
                viewModel.actions.collect { action ->
                    when (action) {
                        is TermsAndConditionsAction.OpenUrl -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
                        TermsAndConditionsAction.Continue -> {
                            // The screen pops itself first, then the host starts the login. A host
                            // that is not OnboardingActivity gets only the pop.
                            parentFragmentManager.popBackStack()
                            (activity as? OnboardingActivity)?.viewModel?.startLogin()
                        }
                    }
                }
            }
        }
        return binding.root
    }

    companion object {
        private const val ARG_TYPE = "terms_and_conditions_type"

        /**
         * For example, B2C is stored as "B2C" under ARG_TYPE and turned back into B2C with
         * valueOf.
         */
        fun newInstance(type: TermsAndConditionsType) = TermsAndConditionsFragment().apply {
            arguments = bundleOf(ARG_TYPE to type.name)
        }
    }
}
