/*
 * Shows the learn tab. The view model's flows supply the level title, the rows, the section tabs
 * and the events. The fragment reports scrolling, tab taps, row taps and lifecycle steps back to
 * it. The selectingTab flag marks tab changes the code itself makes, so they are not reported back
 * as user choices. Automatic scrolls are bracketed by onAutomaticScrollStarted and
 * onAutomaticScrollFinished, so the view model can tell them apart from scrolling by the user.
 */
package com.belriria.student.feature.dashboard.learn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lesson.content.LessonListItem
import app.ui.binding.LearnBinding
import binding.ItemLessonBinding
import binding.ItemLevelContentHeaderBinding
import binding.ItemLevelDropdownBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserMode
import com.google.android.material.tabs.TabLayout
import coroutines.CoroutineLauncher
import kotlinx.coroutines.launch
import launcher.LessonLauncher
import learnscreen.ScrollPosition

/** The learn tab (the dashboard's start): the current level's content with its section tabs, the timer and the FAB. */
class LearnFragment : BaseFragment() {

    /**
     * Assigned by the base fragment's injection before the view is created.
     */
    override lateinit var viewModel: LearnViewModelImpl

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var currentBinding: LearnBinding? = null
    val binding get() = currentBinding!!

    private val adapter = LessonAdapter()

    /** Set while the view model's tab is selected on the tabs, so that the selection is not reported back. */
    private var selectingTab = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_learn, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the level header: the current level, a tap opens the level chooser
        val level = DataBindingUtil.bind<ItemLevelDropdownBinding>(view.findViewById(R.id.learn_level_dropdown))!!
        level.root.setOnClickListener {
            // Opens the level chooser with a ChangeLevel mode under the key "mode".
            findNavController().navigate(R.id.levelChooserFragment, bundleOf("mode" to LevelChooserMode.ChangeLevel()))
        }
        val list = binding.recyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Every scroll step reports the visible rows again.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = reportVisibleRange()
        })
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs selected by the code are skipped here; only taps by the user reach the view
                // model.
                if (!selectingTab) viewModel.onTabSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = viewModel.onTabReselected()
        })
        CoroutineLauncher.launchInFragment(this) {
            // A missing level clears the title.
            launch { viewModel.currentLevelInfo.collect { level.title.text = it?.level?.title?.text } }
            launch {
                viewModel.levelContentItems.collect { items ->
                    adapter.submit(items)
                    // Once no lesson row is still loading, the laid-out call is posted. It then
                    // runs after the current work on the main thread, so it follows the adapter
                    // update.
                    if (items.none { it is LessonListItem.Lesson && it.loading }) list.post { viewModel.onContentLaidOut() }
                }
            }
            launch {
                viewModel.sectionIndicators.collect { sections ->
                    selectingTab = true
                    binding.tabLayout.removeAllTabs()
                    sections.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.title)) }
                    selectingTab = false
                }
            }
            // Every event goes to onEvent on the main thread.
            launch { viewModel.actions.collect { onEvent(it) } }
        }
    }

    private fun onEvent(event: DragAndDropEvent) {
        when (event) {
            is DragAndDropEvent.StartLessonExecutionFlow ->
                LessonLauncher.startLesson(requireActivity(), LessonArguments(lessonId = event.id, lessonType = event.type!!))
            is DragAndDropEvent.ShowSales ->
                LessonLauncher.startShopActivity(requireActivity(), ShopActivityStartDestination.Sales(event.salesMode))
            // Switches tabs through the dashboard's bottom navigation, so its item selection
            // handles the navigation. This needs DashboardActivity as the host.
            DragAndDropEvent.OpenPractice ->
                (requireActivity() as DashboardActivity).binding.bottomNavigation.selectedItemId = R.id.practiceFragment
            is DragAndDropEvent.ShowInfo ->
                findNavController().navigate(R.id.infoFragment, bundleOf(InfoFragment.ARG_INFO_TYPE to event.info))
            is DragAndDropEvent.ShowError -> Toast.makeText(requireContext(), event.message, Toast.LENGTH_LONG).show()
            is DragAndDropEvent.Select -> binding.tabLayout.getTabAt(event.tabIndex)?.let {
                // Selected with the flag set, so the listener does not send the view model's own
                // choice back to it.
                selectingTab = true
                it.select()
                selectingTab = false
            }
            is DragAndDropEvent.Scroll -> scrollTo(event.position, event.scrollPosition)
            is DragAndDropEvent.ScrollToEnd -> scrollTo(adapter.itemCount - 1, event.scrollPosition)
            else -> Unit
        }
    }

    /** Puts the row at [position] at the list's top or centre, as a scroll the tabs don't follow until it ends. */
    private fun scrollTo(position: Int, scrollPosition: ScrollPosition) {
        // The scroll counts as automatic from this call until the posted finish.
        val list = binding.recyclerView
        viewModel.onAutomaticScrollStarted()
        (list.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(position, if (scrollPosition == ScrollPosition.TOP) 0 else list.height / 3)
        // scrollToPositionWithOffset is applied on a later layout, so the finish is posted rather
        // than called now.
        list.post { viewModel.onAutomaticScrollFinished() }
    }

    /** The rows shown: for the FAB and the tabs, and the lessons whose progress to load. */
    private fun reportVisibleRange() {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        // NO_POSITION means no row is on screen, such as an empty list, and nothing is reported.
        if (first == RecyclerView.NO_POSITION) return
        val last = layoutManager.findLastVisibleItemPosition()
        // The third argument is the first row shown in full.
        viewModel.onVisibleRangeChanged(first, last, layoutManager.findFirstCompletelyVisibleItemPosition())
        viewModel.onLoadItemsRangeChanged(first, last)
    }

    override fun onResume() {
        super.onResume()
        // The view model follows the visible period, from onResume to onPause.
        viewModel.onResume()
    }

    override fun onPause() {
        // The view model is told before the fragment finishes pausing.
        viewModel.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The view model is told while the binding still exists; the binding is cleared after.
        viewModel.onDestroyView()
        currentBinding = null
        super.onDestroyView()
    }

    /** The level's rows: sections on item_level_content_header, lessons and practices on item_lesson (placeholders on item_lesson_shimmer). */
    private inner class LessonAdapter : RecyclerView.Adapter<LessonAdapter.Holder>() {
        /**
         * Holds the generic binding, because each row's layout, and so its binding class, comes
         * from its view type.
         */
        inner class Holder(val row: ViewDataBinding) : RecyclerView.ViewHolder(row.root)

        private var items: List<LessonListItem> = emptyList()

        fun submit(newItems: List<LessonListItem>) {
            items = newItems
            /**
             * The whole list is rebound on each submit.
             */
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        /**
         * The layout id doubles as the view type and is inflated directly. A lesson that is still
         * loading gets the placeholder layout. Practices and any other kind of row get
         * item_lesson.
         */
        override fun getItemViewType(position: Int) = when (val item = items[position]) {
            is LessonListItem.Topic -> R.layout.item_level_content_header
            is LessonListItem.Lesson -> if (item.loading) R.layout.item_lesson_shimmer else R.layout.item_lesson
            else -> R.layout.item_lesson
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            // Every row, placeholders included, reports a tap with its item.
            holder.itemView.setOnClickListener { viewModel.onItemClicked(item) }
            val row = holder.row
            // The binding's class decides the branch. Rows whose binding matches neither get only
            // the click listener.
            if (row is ItemLevelContentHeaderBinding && item is LessonListItem.Topic) {
                row.title.text = item.title
                row.icon.setImageResource(item.levelContentHeaderIcon.iconResId)
            } else if (row is ItemLessonBinding) {
                val lesson = item as? LessonListItem.Lesson
                // A lesson's title, else a practice's title.
                row.title.text = lesson?.title ?: (item as? LessonListItem.Practice)?.title
                // A lesson's locked flag, else a practice's, else false.
                row.lock.isVisible = lesson?.locked ?: (item as? LessonListItem.Practice)?.locked ?: false
                // Shows progress as done over total, so 3 of 10 reads "3/10". A row without
                // progress is left blank.
                row.progress.text = lesson?.progress?.let { "${it.progress}/${it.total}" }
                // Only the next lesson is shown as selected; every other row is cleared, as rows
                // are reused.
                row.root.isSelected = lesson?.isNextLesson == true
            }
        }
    }
}
