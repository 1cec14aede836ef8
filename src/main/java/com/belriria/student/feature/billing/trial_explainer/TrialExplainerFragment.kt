/*
 * Shows a trial explainer screen bound to TrialExplainerViewModel, which is initialized with the
 * navigation argument's source each time the fragment is created. onCreateView inflates the
 * binding, applies the top inset to the app bar and styles the system bars. onViewCreated installs
 * the toolbar's navigation and menu listeners, launches ObserveTrialCoroutine and links the app
 * bar to the scroll container. Because the binding exists only between onCreateView and
 * onDestroyView, the !! reads in onViewCreated rely on onCreateView having run first.
 */
package com.belriria.student.feature.billing.trial_explainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import bindings.TrialExplainerBinding
import com.belriria.student.architecture.base.BaseFragment
import coroutines.FragmentCoroutines
import javax.inject.Inject
import menus.TrialMenuListener
import systembars.WindowFitting
import trialexplainer.ExplainerNavigationListener
import trialexplainer.ObserveTrialCoroutine
import trialexplainer.TrialExplainerArgs
import trialexplainer.TrialExplainerViewModel
import viewutils.ActivityTransitions
import viewutils.AppBarScrollBinder
import viewutils.ScrollAppBarListener
import viewutils.ViewInsets

class TrialExplainerFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: TrialExplainerViewModel

    private val args: TrialExplainerArgs by navArgs()
    /**
     * This is null whenever no view exists; onDestroyView clears it so the old view hierarchy is
     * not retained.
     */
    private var currentBinding: TrialExplainerBinding? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val trialExplainerViewModelViewModel = viewModel
        // Because this runs in onCreate, recreating only the view, such as on a return from the
        // back stack, does not call initialize again.
        trialExplainerViewModelViewModel.initialize(args.source)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val trialExplainerBindingT: TrialExplainerBinding = DataBindingUtil.inflate(inflater, 2131558559, container, false)
        this.currentBinding = trialExplainerBindingT
        trialExplainerBindingT.lifecycleOwner = viewLifecycleOwner
        trialExplainerBindingT.viewModel = viewModel
        val appbarLayout = trialExplainerBindingT.appbarLayout
        ViewInsets.applyTopInset(appbarLayout)
        // System bar colours and appearance for this screen
        val fragmentActivity = requireActivity()
        WindowFitting.setDecorFits(fragmentActivity.window, true)
        ActivityTransitions.setStatusBarColor(fragmentActivity, 2131099673)
        ActivityTransitions.setNavigationBarColor(fragmentActivity, 2131100641)
        // The light bar appearance is requested only when the activity is not in night mode.
        ActivityTransitions.setLightStatusBars(fragmentActivity, !ActivityTransitions.isNightMode(requireActivity()))
        ActivityTransitions.setLightNavigationBars(fragmentActivity, !ActivityTransitions.isNightMode(requireActivity()))
        val trialExplainerBinding = this.currentBinding!!
        return trialExplainerBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val trialExplainerBinding = this.currentBinding!!
        trialExplainerBinding.toolbar.setNavigationOnClickListener(ExplainerNavigationListener(this))
        val trialExplainerBinding2 = this.currentBinding!!
        trialExplainerBinding2.toolbar.setOnMenuItemClickListener(TrialMenuListener(this, 1))
        FragmentCoroutines.launch(this, ObserveTrialCoroutine(this, null))
        val nestedScrollView = this.currentBinding!!.scrollContainer
        val lifecycleOwner = viewLifecycleOwner
        val appbarLayout = this.currentBinding!!.appbarLayout
        // Ties the app bar's state to the scroll position of the content
        ViewInsets.prepareForScroll(appbarLayout)
        // The listener is given the same scroll container and app bar that bindScroll receives,
        // and the view lifecycle owner is passed so the hookup follows the view rather than the
        // fragment.
        AppBarScrollBinder.bindScroll(nestedScrollView, lifecycleOwner, ScrollAppBarListener(null, nestedScrollView, appbarLayout))
    }
}
