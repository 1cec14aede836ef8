/*
 * Hosts the setup's intro pages. It watches the view model's current item and puts a new page
 * fragment in the page container only when the item differs from the page already shown. Both the
 * back button and the system back go to the view model, and its Close action finishes the
 * activity.
 */
package com.belriria.student.feature.onboarding.onboarding_item_container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import app.prodetails.FragmentClickListener
import binding.FragmentOnboardingItemsContainerBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemFragment
import coroutines.CoroutineLauncher

/** The setup's intro: shows the view model's page; back (its button or the system's) goes to the page before. */
class OnboardingItemContainerFragment : BaseFragment() {

    /**
     * Read in onViewCreated, so it must be set by then.
     */
    override lateinit var viewModel: OnboardingItemContainerViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentOnboardingItemsContainerBinding>(inflater, R.layout.fragment_onboarding_items_container, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.backButton.setOnClickListener(FragmentClickListener(this, 1))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed with the view. While it is added,
        // it takes system back in place of the default handling, so back steps through the pages.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { viewModel.onBackClicked() }
        CoroutineLauncher.launchInFragment(this) {
            // The state flow gives its current value again on each collection. The check against
            // the shown page skips the replace when the child page, for example one restored after
            // recreation, already shows that item.
            viewModel.item.collect { item ->
                if ((childFragmentManager.findFragmentById(R.id.onboarding_item_page) as? OnboardingItemFragment)?.item != item) {
                    childFragmentManager.beginTransaction().replace(R.id.onboarding_item_page, OnboardingItemFragment.newInstance(item)).commit()
                }
            }
        }
        // Any Close action finishes the whole activity, not just this fragment.
        CoroutineLauncher.launchInFragment(this) { viewModel.actions.collect { requireActivity().finish() } }
    }
}
