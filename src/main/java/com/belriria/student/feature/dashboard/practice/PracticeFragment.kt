/*
 * Hosts a three-page practice pager with tabs and passes level choices and overlay results on to
 * the page on screen. onCreateView builds one template fragment per page and gives the list to
 * PagerAdapter, which makes fresh copies when the pager asks for a page. onViewCreated then links
 * the tabs to the pager, which needs the adapter to be set first. The binding, adapter and
 * mediator exist only between onCreateView and onDestroyView. A level result, like each
 * practiceInfo emission, finds the visible lessons page by its pager tag and restarts its view
 * model.
 */
package com.belriria.student.feature.dashboard.practice

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import animation.SuspendedAnimationRunner
import args.PracticeLessonsArguments
import binding.PracticeBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.user.LevelNameDetails
import coroutines.flowOnScope
import extensions.bindSuspendedAnimation
import javax.inject.Inject
import pager.PracticePagerFragmentFactory
import practice.PracticeViewModel
import shared.LessonSharedViewModelImpl
import tabs.PracticeTabConfigurator

class PracticeFragment : BaseFragment() {
    private var _binding: PracticeBinding? = null

    /**
     * Reading this before onCreateView or after onDestroyView throws, because _binding is null
     * then.
     */
    val currentBinding: PracticeBinding
        get() = _binding!!

    @Inject
    override lateinit var viewModel: PracticeViewModel

    @Inject
    lateinit var practicePagerFragmentFactory: PracticePagerFragmentFactory

    @Inject
    lateinit var suspendedAnimationRunner: SuspendedAnimationRunner

    @Inject
    lateinit var helper: LessonSharedViewModelImpl

    private var adapter: PagerAdapter? = null

    private var mediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered on the parent fragment manager, so the result comes from whichever screen
        // posts under this key there; it is delivered once this fragment is at least started.
        setFragmentResultListener(
            "selected_level_name_details_request_key",
            ::onSelectedLevelNameDetailsResult
        )
        // Only fragments hosted by this one can post this key; the bundle goes to the view model
        // unread.
        childFragmentManager.setFragmentResultListener(
            "CAN_SHOW_OVERLAY_REQUEST_KEY",
            this
        ) { _, bundle ->
            viewModel.onCanShowOverlayResult(bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The pages: expressions, grammar lessons and conversation lessons
        val tabItems = practicePagerFragmentFactory.run {
            // These instances are only templates for PagerAdapter's class and arguments; their
            // order fixes tab positions 0, 1 and 2.
            listOf(
                PracticeExpressionsFragment(),
                PracticeLessonsFragment().apply {
                    arguments = PracticeLessonsArguments(PracticeLessonsType.GRAMMAR).toBundle()
                },
                PracticeLessonsFragment().apply {
                    arguments = PracticeLessonsArguments(PracticeLessonsType.CONVERSATION).toBundle()
                }
            )
        }
        // Tied to the view lifecycle, so a recreated view gets a new adapter with new templates.
        adapter = PagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            tabItems
        )

        return (PracticeBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@PracticeFragment.viewModel
            viewPager.adapter = adapter
            _binding = this
        }).root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mediator?.detach()
        mediator = null
        adapter = null

        // Must run before _binding is cleared, since currentBinding throws afterwards.
        currentBinding.viewPager.adapter = null

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // attach throws unless viewPager already has an adapter, which onCreateView set.
        mediator = TabLayoutMediator(
            currentBinding.tabs,
            currentBinding.viewPager,
            PracticeTabConfigurator(this)
        ).apply { attach() }

        flowOnScope {
            viewModel.practiceInfo.collect {
                // FragmentStateAdapter's default item id is the position, so with currentItem 2
                // the tag is "f2", the conversation page; on page 0 the cast yields null and
                // nothing runs.
                val fragment = childFragmentManager.findFragmentByTag(
                    "f${currentBinding.viewPager.currentItem}"
                ) as? PracticeLessonsFragment
                fragment?.viewModel?.onStart()
            }
        }

        bindSuspendedAnimation(
            viewModel.state,
            currentBinding.suspendedAnimationContainer.root,
            suspendedAnimationRunner
        )
    }

    /**
     * Uses the typed getParcelable from Android 13 on and the untyped one before; a missing or
     * wrongly typed value gives null and the result is dropped. Otherwise updateLevel runs before
     * onStart on the visible lessons page.
     */
    private fun onSelectedLevelNameDetailsResult(
        requestKey: String,
        result: Bundle
    ) {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result.getParcelable(
                "selected_level_name_details_bundle_key",
                LevelNameDetails::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            result.getParcelable("selected_level_name_details_bundle_key") as? LevelNameDetails
        })
            ?.let { selectedLevelNameDetails ->
                // FragmentStateAdapter tags its fragments with "f" + item id
                val practiceLessonsFragment = childFragmentManager.findFragmentByTag(
                    "f${currentBinding.viewPager.currentItem}"
                ) as? PracticeLessonsFragment
                practiceLessonsFragment?.viewModel?.run { updateLevel(selectedLevelNameDetails); onStart() }
            }
    }

    class PagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = fragments.size

        // A new instance of the page built in onCreateView for each call, with a copy of its arguments
        override fun createFragment(position: Int): Fragment = fragments[position].let { template ->
            template.javaClass.getDeclaredConstructor().newInstance().apply {
                // Copying the Bundle keeps the page from sharing the template's arguments object;
                // newInstance throws unless the class has an accessible no-argument constructor.
                arguments = template.arguments?.let { Bundle(it) }
            }
        }
    }
}
