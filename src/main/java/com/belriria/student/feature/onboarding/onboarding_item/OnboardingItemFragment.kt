/*
 * Shows one setup intro page, chosen by the ordinal stored in its arguments, and passes taps to
 * its OnboardingItemViewModel. The view model answers with actions that this fragment carries out:
 * the next page through the parent container's view model, or navigation to the language chooser,
 * the level chooser and the study plan. The choosers report back through fragment results on the
 * parent's parent fragment manager, and those results go into the view model. So the page, the
 * choosers and the view model run as one loop until the study plan opens.
 */
package com.belriria.student.feature.onboarding.onboarding_item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import app.ui.binding.OnboardingCtaBinding
import binding.FragmentOnboardingItemBinding
import binding.ItemOnboardingHeaderBinding
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserFragment
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserFragment
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment
import com.belriria.student.feature.onboarding.study_plan.StudyPlanFragment
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.user.LevelNameDetails
import coroutines.CoroutineLauncher

/**
 * One intro page of the setup (argument [ARG_ITEM]): its header and its calls to action. The
 * page also opens the setup's questions and takes their answers (the screens' results in the
 * onboarding graph), then opens the study plan.
 */
class OnboardingItemFragment : Fragment() {

    /**
     * Created in onCreate, so it must not be read before then.
     */
    lateinit var viewModel: OnboardingItemViewModel

    /**
     * Decoded on every read from the ordinal that newInstance stores, for example 1 gives
     * STUDY_PLAN. An ordinal outside the entries throws.
     */
    val item: OnboardingItem get() = OnboardingItem.entries[requireArguments().getInt(ARG_ITEM)]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val graph = (requireActivity().application as StudentApplication).appComponent
        // Scoped to this fragment, so the stored view model survives configuration changes. The
        // initializer runs only when none is stored yet.
        viewModel = ViewModelProvider(this, viewModelFactory {
            initializer { OnboardingItemViewModel(graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get()) }
        })[OnboardingItemViewModel::class.java]
        // Set again on every onCreate, including after recreation, because onCtaSelected reads the
        // view model's lateinit item.
        viewModel.item = item
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentOnboardingItemBinding>(inflater, R.layout.fragment_onboarding_item, container, false)
        // The header is added to the rows container first, so it sits above the call to action
        // rows added after it.
        val header = DataBindingUtil.inflate<ItemOnboardingHeaderBinding>(inflater, R.layout.item_onboarding_header, binding.rows, true)
        header.title.setText(item.titleRes)
        header.subtitle.setText(item.subtitleRes)
        // One row per call to action. The default list holds only the primary one.
        item.ctas.forEach { cta ->
            val row = DataBindingUtil.inflate<OnboardingCtaBinding>(inflater, R.layout.item_onboarding_cta, binding.rows, true)
            // Binds cta to the row binding's variable with id 0. The pending bindings then run at
            // once, so the row is drawn with the model before it is shown.
            row.setVariable(0, cta)
            row.executePendingBindings()
            // Every row calls the same handler. The view model checks only whether this page is
            // the last one, not which cta was tapped.
            row.root.setOnClickListener { viewModel.onCtaSelected(cta) }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The questions are destinations of the onboarding graph, beside this page's container.
        val results = requireParentFragment().parentFragmentManager
        // Both listeners use viewLifecycleOwner, so they are removed with the view and set again
        // when it is recreated. A language result only starts the level step.
        results.setFragmentResultListener(LanguageChooserFragment.REQUEST_KEY, viewLifecycleOwner) { _, _ -> viewModel.onLanguageSaved() }
        // The result must hold a LevelNameDetails under LEVEL_BUNDLE_KEY, or the !! throws.
        results.setFragmentResultListener(LevelChooserFragment.LEVEL_REQUEST_KEY, viewLifecycleOwner) { _, result ->
            viewModel.onLevelSelected(BundleCompat.getParcelable(result, LevelChooserFragment.LEVEL_BUNDLE_KEY, LevelNameDetails::class.java)!!.level)
        }
        // Collects the view model's actions and carries out each one.
        CoroutineLauncher.launchInFragment(this) {
            viewModel.actions.collect { action ->
                when (action) {
                    // The container's view model moves to the next page, which replaces this
                    // fragment. The cast requires the parent to be
                    // OnboardingItemContainerFragment.
                    OnboardingItemViewModel.Action.ShowNextItem -> (requireParentFragment() as OnboardingItemContainerFragment).viewModel.showNextItem()
                    OnboardingItemViewModel.Action.OpenLanguageChooser -> findNavController().navigate(R.id.languageChooserFragment)
                    is OnboardingItemViewModel.Action.OpenLevelChooser ->
                        findNavController().navigate(R.id.levelChooserFragment, bundleOf("mode" to action.mode))
                    // The study plan gets the onboarding lesson type as its argument, so it starts
                    // with that lesson.
                    OnboardingItemViewModel.Action.OpenStudyPlan ->
                        findNavController().navigate(R.id.studyPlanFragment, bundleOf(StudyPlanFragment.ARG_LESSON_TYPE to LessonType.ONBOARDING_LESSON))
                }
            }
        }
    }

    companion object {
        const val ARG_ITEM = "item"

        /**
         * The item is stored as its ordinal, which the item getter turns back into the enum entry.
         */
        fun newInstance(item: OnboardingItem) = OnboardingItemFragment().apply { arguments = bundleOf(ARG_ITEM to item.ordinal) }
    }
}
