/*
 * Runs the study plan step. On first creation it tells the view model which lesson type to start
 * with. It draws the plan from the header, content and footer flows combined, and it carries out
 * the view model's actions. Lessons and the sales screen open as activities for a result, and each
 * return is reported to the view model. An unknown user is sent to the third-party login, and
 * Dismiss moves the onboarding on in the host activity.
 */
package com.belriria.student.feature.onboarding.study_plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import app.studyplan.StudyPlanAction
import app.studyplan.StudyPlanContentModel
import app.studyplan.StudyPlanFooter
import app.studyplan.StudyPlanHeader
import app.studyplan.StudyPlanToThirdPartyLoginAction
import app.studyplan.StudyPlanView
import app.studyplan.StudyPlanViewModelImpl
import binding.FooterStudyPlanBinding
import binding.FragmentStudyPlanBinding
import binding.HeaderStudyPlanBinding
import binding.ItemStudyPlanBinding
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import com.belriria.student.model.core.LessonType
import coroutines.CoroutineLauncher
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import launcher.LessonLauncher

/**
 * The study plan at the end of the setup: it first opens the lesson of its argument
 * [ARG_LESSON_TYPE] (the intro lesson or the placement test), then shows the plan for the user's
 * level; its start button leads to the sales offer, the sign-in of a user without an account, or on.
 */
class StudyPlanFragment : Fragment() {

    /**
     * Typed as the StudyPlanView interface, while the instance comes from the app graph's provider
     * and is stored under the StudyPlanViewModelImpl key.
     */
    lateinit var viewModel: StudyPlanView

    /**
     * Registered as a field, so it exists before the fragment is created, as the result API
     * requires. Lessons and the placement test both use it.
     */
    private val lessonLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result's content is ignored, and the view model is only told, with null, that the
        // lesson ended.
        viewModel.onLessonFinished(null)
    }

    /** The shop's sales screen: the plan goes on when the user is back. */
    private val salesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result's content is ignored here as well.
        viewModel.onSalesClosed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val graph = (requireActivity().application as StudentApplication).appComponent
        viewModel = ViewModelProvider(this, viewModelFactory {
            // The provider is asked only when no view model is stored for this fragment yet.
            initializer { graph.studyPlanViewModelProvider.get() }
        })[StudyPlanViewModelImpl::class.java]
        // Runs only on a fresh start. After recreation the kept view model still has its state, so
        // the lesson does not start twice. The argument must be a LessonType, or the cast throws.
        if (savedInstanceState == null) viewModel.showLessonType(requireArguments().getSerializable(ARG_LESSON_TYPE) as LessonType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentStudyPlanBinding>(inflater, R.layout.fragment_study_plan, container, false)
        binding.startButton.setOnClickListener { viewModel.onStartStudyButtonClicked() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gets back the binding that DataBindingUtil.inflate attached to the root in onCreateView;
        // the !! relies on that.
        val binding = DataBindingUtil.getBinding<FragmentStudyPlanBinding>(view)!!
        CoroutineLauncher.launchInFragment(this) {
            // A null title leaves the previous text in place.
            launch { viewModel.titleFlow.collect { it?.let { binding.title.setText(it.titleResId) } } }
            launch {
                // combine emits only once each of the three flows has emitted, and then again
                // whenever any of them changes. The value from eventFlow is used as the footer.
                combine(viewModel.headerFlow, viewModel.contentFlow, viewModel.eventFlow) { header, content, footer -> Triple(header, content, footer) }
                    .collect { (header, content, footer) -> showPlan(binding, header, content, footer) }
            }
            // The two launches above return at once, so actions are handled while the title and
            // the plan keep updating.
            viewModel.actions.collect(::handle)
        }
    }

    private fun showPlan(binding: FragmentStudyPlanBinding, header: StudyPlanHeader, content: StudyPlanContentModel, footer: StudyPlanFooter?) {
        val inflater = layoutInflater
        // Each emission redraws the whole content. The old views are removed, then the header, the
        // items and the footer are added in that order.
        binding.content.removeAllViews()
        DataBindingUtil.inflate<HeaderStudyPlanBinding>(inflater, R.layout.header_study_plan, binding.content, true).apply {
            label.setText(header.titleResId)
            levelTitle.text = header.titleText
            // No level icon is set when the header has no language level or the level has no icon.
            header.languageLevel?.iconRes?.let { levelIcon.setImageResource(it) }
        }
        // Only items with a title become rows. For example, three titled items and two without a
        // title give three rows.
        listOf(content.contentItem1, content.contentItem2, content.contentItem3, content.contentItem4, content.contentItem5)
            .mapNotNull { it.titleResId }
            .forEach { DataBindingUtil.inflate<ItemStudyPlanBinding>(inflater, R.layout.item_study_plan, binding.content, true).text.setText(it) }
        // A null footer adds no footer view.
        footer?.let {
            DataBindingUtil.inflate<FooterStudyPlanBinding>(inflater, R.layout.footer_study_plan, binding.content, true).apply {
                it.level.iconRes?.let { icon -> levelIcon.setImageResource(icon) }
                language.setText(it.language.nameResId)
            }
        }
    }

    private fun handle(action: StudyPlanAction) {
        when (action) {
            is StudyPlanAction.OpenLesson -> lessonLauncher.launch(LessonLauncher.lessonIntent(requireContext(), action.lessonArguments))
            is StudyPlanAction.OpenPlacementTest -> lessonLauncher.launch(LessonLauncher.lessonIntent(requireContext(), action.lessonArguments))
            is StudyPlanAction.ShowSales ->
                salesLauncher.launch(LessonLauncher.shopIntent(requireContext(), ShopActivityStartDestination.Sales(action.salesMode)))
            // An unknown user goes to the third-party login through the navigation action, with
            // the study plan as its type.
            StudyPlanAction.UnknownTimeTraveller ->
                findNavController().navigate(StudyPlanToThirdPartyLoginAction(ThirdPartyLoginType.StudyPlan))
            // Hands control back to the onboarding activity's view model, which works only when
            // the host is OnboardingActivity.
            StudyPlanAction.Dismiss -> (requireActivity() as OnboardingActivity).viewModel.continueAfterLogin()
            // This screen does nothing for these two actions.
            StudyPlanAction.Next, StudyPlanAction.ShowProgress -> Unit
        }
    }

    companion object {
        /**
         * The key that onCreate reads. OnboardingItemFragment passes LessonType.ONBOARDING_LESSON
         * under it.
         */
        const val ARG_LESSON_TYPE = "lessonType"
    }
}
