/*
 * Runs the move of a B2C user to a school account. On first creation the activity's mode seeds the
 * view model at the B2cToDktLogin step. The view model's step, loading and button-enabled flows
 * drive the layout, and its actions are carried out here. The school sign-in answer comes back
 * through an activity result and is kept; when the move ends, the user is signed in and the
 * container switches to the DKT offboarding. Opening the cancelling FAQ sets a flag, which
 * onResume turns into a FAQ-closed call on the way back.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.user.repository.ModelResult
import binding.FragmentInstitutionalLoginBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.institutional_user.InstitutionalUserActivity
import com.belriria.student.feature.institutional_user.InstitutionalUserActivityMode
import coroutines.CoroutineLauncher
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import launcher.LessonLauncher
import offboarding.DktOffboardingFragment

/**
 * The institutional login: the activity's mode becomes the first step; each step shows its texts
 * and buttons, and the view model's actions are carried out here (the school-account sign-in
 * through the identity provider, the cancelling FAQ, the move's end in the DKT offboarding).
 */
class InstitutionalLoginFragment : BaseFragment() {

    override lateinit var viewModel: InstitutionalLoginViewModelImpl

    /**
     * Cast to B2cToDktLogin, the only subtype of the mode's sealed class. Reading it before the
     * fragment is attached throws.
     */
    private val mode get() = (requireActivity() as InstitutionalUserActivity).mode as InstitutionalUserActivityMode.B2cToDktLogin

    /** The identity provider's answer to the school-account sign-in, kept until the move ends. */
    private var dktAnswer: Intent? = null

    /** The cancelling FAQ was opened: coming back closes it. */
    private var isFaqOpen = false

    /**
     * Registered while the fragment is constructed, as the activity result API requires. A
     * cancelled sign-in, or one with no data, is ignored and leaves the screen as it was.
     */
    private val dktSignIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val answer = result.data?.takeIf { result.resultCode == Activity.RESULT_OK } ?: return@registerForActivityResult
        // Kept so a later LoggedInAlready can finish the move without starting the sign-in again.
        dktAnswer = answer
        // At the first step, the answer records the requirement as LOGGED_IN_ALREADY and restarts
        // the screen's flow in the view model. At any other step, the user is signed in at once.
        if (viewModel.step.value == InstitutionalLoginStep.B2cToDktLogin) {
            // Signed in at the school: the B2C account's part succeeds.
            viewModel.updateState(null, DktLoginRequirement.LOGGED_IN_ALREADY, InstitutionalLoginStep.B2cToDktLogin, null, null, mode.isPro)
            viewModel.onScreenStarted()
        } else {
            signInDktUser(answer)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentInstitutionalLoginBinding>(inflater, R.layout.fragment_institutional_login, container, false)
        if (savedInstanceState == null) {
            // Runs only on first creation, so recreation does not reset the view model to the
            // first step.
            viewModel.updateState(null, mode.requirement, InstitutionalLoginStep.B2cToDktLogin, null, null, mode.isPro)
        }
        binding.primaryButton.setOnClickListener { viewModel.onPrimaryButtonClicked() }
        binding.secondaryButton.setOnClickListener { viewModel.onSecondaryButtonClicked() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view was inflated through DataBindingUtil in onCreateView, so its binding exists.
        val binding = DataBindingUtil.getBinding<FragmentInstitutionalLoginBinding>(view)!!
        CoroutineLauncher.launchInFragment(this) {
            // A null step renders nothing; each non-null step rewrites all the texts.
            launch { viewModel.step.filterNotNull().collect { show(binding, it) } }
            launch { viewModel.isLoading.collect { binding.progress.isVisible = it } }
            launch { viewModel.isPrimaryButtonEnabled.collect { binding.primaryButton.isEnabled = it } }
            // The action collector runs in the launcher's own coroutine and keeps it suspended, so
            // it must come after the three inner launches.
            viewModel.actions.collect { carryOut(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only openFaq sets the flag. Ordinary resumes therefore report nothing, and a return from
        // the FAQ reports the close once.
        if (isFaqOpen) {
            isFaqOpen = false
            viewModel.onCancelSubscriptionFaqClosed()
        }
    }

    /**
     * Texts come in a fixed order: title, description, primary button, secondary button. For
     * example, CancelSubscriptionSuccess has a null secondary text, so that button loses its text
     * and is hidden.
     */
    private fun show(binding: FragmentInstitutionalLoginBinding, step: InstitutionalLoginStep) {
        // title, text, primary and secondary button (none where null)
        val texts: List<Int?> = when (step) {
            InstitutionalLoginStep.B2cToDktLogin -> listOf(R.string.institutional_login_b2c_to_dkt_title,
                R.string.institutional_login_b2c_to_dkt_description, R.string.auth_button_dkt, R.string.institutional_login_not_now)
            InstitutionalLoginStep.B2cToDktLoginSuccessLoggedInUser -> listOf(R.string.institutional_login_success_title,
                R.string.institutional_login_success_logged_in_description, R.string.institutional_login_continue, null)
            InstitutionalLoginStep.B2cToDktLoginSuccessTrialUser -> listOf(R.string.institutional_login_success_title,
                R.string.institutional_login_success_trial_description, R.string.institutional_login_continue, null)
            InstitutionalLoginStep.CancelSubscription -> listOf(R.string.institutional_login_cancel_title,
                R.string.institutional_login_cancel_description, R.string.institutional_login_cancel_button, R.string.institutional_login_keep_button)
            InstitutionalLoginStep.CancelSubscriptionSuccess -> listOf(R.string.institutional_login_cancel_success_title,
                R.string.institutional_login_cancel_success_description, R.string.institutional_login_continue, null)
            InstitutionalLoginStep.CancelSubscriptionError -> listOf(R.string.institutional_login_cancel_error_title,
                R.string.institutional_login_cancel_error_description, R.string.institutional_login_faq_button, R.string.institutional_login_continue)
            InstitutionalLoginStep.CancelSubscriptionReadFaqAgain -> listOf(R.string.institutional_login_faq_again_title,
                R.string.institutional_login_faq_again_description, R.string.institutional_login_continue, R.string.institutional_login_faq_again_button)
            // the public administration's steps: no mode of this screen opens them
            else -> listOf(null, null, null, null)
        }
        // zip pairs the four views with the four entries by position; a null entry clears the
        // view's text.
        listOf(binding.title, binding.description, binding.primaryButton, binding.secondaryButton).zip(texts) { view, text ->
            view.text = text?.let(::getString)
        }
        binding.secondaryButton.isVisible = texts[3] != null
    }

    private fun carryOut(action: InstitutionalLoginAction) {
        when (action) {
            is InstitutionalLoginAction.Result -> viewModel.updateState(action.cancelSubscriptionFaqType, action.dktLoginRequirement,
                action.step, action.publicAdministrationAuthToken, null, action.isPro)
            is InstitutionalLoginAction.Navigate -> viewModel.updateState(null, action.requirement, action.step, null, null, action.finish)
            is InstitutionalLoginAction.CancelSubscriptionFaqClosed -> viewModel.updateState(action.faqType, action.dktLoginRequirement,
                action.step, null, null, action.isPro)
            // The sign-in's result comes back through dktSignIn.
            InstitutionalLoginAction.NeedToLogin -> dktSignIn.launch(viewModel.authenticator.getDktLoginIntent(requireActivity()))
            // The move is over: the app signs in with the school account.
            InstitutionalLoginAction.LoggedInAlready -> dktAnswer?.let(::signInDktUser)
                ?: dktSignIn.launch(viewModel.authenticator.getDktLoginIntent(requireActivity()))
            is InstitutionalLoginAction.OpenCancelSubscriptionFaq -> openFaq(action.faqType)
            is InstitutionalLoginAction.CancelSubscriptionReadFaq -> openFaq(action.faqType)
            // These actions end the screen by finishing its activity.
            InstitutionalLoginAction.B2cToDktLoginRequested,
            InstitutionalLoginAction.PublicAdministrationAuthSuccess,
            InstitutionalLoginAction.PublicAdministrationAuthBack -> requireActivity().finish()
        }
    }

    private fun openFaq(faqType: CancelSubscriptionFaqType) {
        // Set before the browser opens, so the onResume on return sees it.
        isFaqOpen = true
        val url = when (faqType) {
            CancelSubscriptionFaqType.IOS -> R.string.cancel_subscription_faq_ios_url
            CancelSubscriptionFaqType.GENERIC -> R.string.cancel_subscription_faq_generic_url
        }
        LessonLauncher.launch(requireActivity(), getString(url), null)
    }

    /** The school account's user becomes the app's; the DKT offboarding follows. */
    private fun signInDktUser(answer: Intent) {
        // Bound to the view's lifecycle: destroying the view cancels the sign-in.
        viewLifecycleOwner.lifecycleScope.launch {
            // A thrown error becomes null, and only the first emission is awaited. Anything but
            // Success leaves the user on this screen with nothing changed.
            val user = runCatching { viewModel.authenticator.onDktLoginResult(requireActivity(), answer, Activity.RESULT_OK).first() }.getOrNull()
            if (user is ModelResult.Success<*>) {
                // The B2C account's stage (row 99) has served its subscription: no refresh brings it back.
                viewModel.userRepository.deleteUserById(99)
                // Replaces this fragment in the activity's container, so the offboarding takes
                // over the screen.
                parentFragmentManager.beginTransaction().replace(R.id.institutional_user_container, DktOffboardingFragment()).commit()
            }
        }
    }
}
