/*
 * Shows the new pro user's welcome, bound to its injected view model, and tells that view model
 * the shop's mode from its arguments, with DASHBOARD as the default. Answers from the choice
 * dialog arrive through a result listener registered in onCreate. Changing the provider profile
 * starts a Facebook sign-in through the activity's shared view model, while cancelling the change
 * or dismissing the notifications prompt goes back to this screen's view model. The action
 * subscription runs in the fragment's coroutine scope once the view exists.
 */
package com.belriria.student.feature.billing.pro_welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.choice.setChoiceResultListener
import billing.pro_welcome.ProWelcomeView
import billing.pro_welcome.subscribeToActionsCoroutine
import binding.FragmentProWelcomeBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.choice_dialog.Choice
import coroutines.CoroutineLauncher
import javax.inject.Inject
import permission.PermissionRequester

/** The welcome of a new pro user in the shop; its actions are applied by billing.pro_welcome.ActionCollector. */
class ProWelcomeFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: ProWelcomeView

    @Inject
    lateinit var permissionRequester: PermissionRequester

    /**
     * Set only between onCreateView and onDestroyView, so that the binding does not outlive its
     * views.
     */
    private var currentBinding: FragmentProWelcomeBinding? = null

    /** The shop's shared state (its logins). */
    val sharedViewModel get() = (requireActivity() as ShopActivity).viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The choice dialog's answers (first commit: billing/pro_welcome/ProWelcomeHandler's choice handler).
        setChoiceResultListener { choice ->
            when (choice) {
                // The sign-in goes through the shop activity's view model, so its result comes
                // back in ShopActivity.onActivityResult.
                Choice.CHANGE_B2C_PROFILE -> sharedViewModel.startFacebookLogin(requireActivity())
                Choice.CANCEL_B2C_PROFILE_CHANGE -> viewModel.cancelB2cProfileChange()
                Choice.DISMISS_PUSH_NOTIFICATIONS -> viewModel.dismissPushNotificationsPrompt()
                else -> Unit
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentProWelcomeBinding>(inflater, R.layout.fragment_pro_welcome, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        currentBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.showShop(arguments?.getSerializable(ARG_MODE) as? ShopActivityMode ?: ShopActivityMode.DASHBOARD)
        CoroutineLauncher.launchInFragment(this) { subscribeToActionsCoroutine() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    companion object {
        /** The shop activity's mode, given by its host. */
        const val ARG_MODE = "shopActivityMode"
    }
}
