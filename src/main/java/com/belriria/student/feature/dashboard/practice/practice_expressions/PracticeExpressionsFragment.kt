/*
 * The practice screen's expressions page. It binds the view model's flows to the strength counts,
 * the category grid and the start-lesson button, and it forwards taps back to the view model. Each
 * flow is collected through flowOnScope. The action flow toggles the grid's animations, runs the
 * tooltip sequence, or opens the lesson, shop or expression list. Whether overlays may show is
 * passed up to the parent as a fragment result.
 */
package com.belriria.student.feature.dashboard.practice.practice_expressions

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.practice.ui.NavigationEvent
import app.practice.ui.PracticeExpressionsCollector
import app.practice.ui.PracticeExpressionsViewModel
import binding.FragmentPracticeExpressionsBinding
import categories.ExpressionCategoryItem
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListActivity
import com.skydoves.balloon.Balloon
import coroutines.flowOnScope
import expressionlist.ExpressionListArgs
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import launcher.LessonLauncher

/**
 * The expressions tab of the practice screen: the expression statistics, the passive, active and
 * favourite lists, the categories and the passive practice lesson.
 */
class PracticeExpressionsFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: PracticeExpressionsViewModel

    /**
     * Backing field for binding, set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentPracticeExpressionsBinding? = null

    /** Only valid between onCreateView and onDestroyView. */
    val binding: FragmentPracticeExpressionsBinding
        get() = _binding!!

    /** The tooltip over the practice tabs. */
    lateinit var tabBalloon: Balloon

    /** The tooltip over the expression strength. */
    lateinit var strengthBalloon: Balloon

    /**
     * The adapter is created with the fragment and reused for each new view.
     */
    private val adapter = CategoryAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPracticeExpressionsBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tooltips are rebuilt for each view with the view's lifecycle owner. Reading them
        // before onViewCreated throws, because they are lateinit.
        tabBalloon = tooltip(R.string.practice_tooltip_tabs)
        strengthBalloon = tooltip(R.string.practice_tooltip_strength)
        // The categories are shown as a two-column grid.
        binding.categories.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.categories.adapter = adapter
        binding.categories.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once nothing is left below, so the value is true
                // at the bottom of the grid. It is also true when the grid fits without scrolling.
                viewModel.setScrolledToLastCategory(!recyclerView.canScrollVertically(1))
            }
        })
        binding.passiveButton.setOnClickListener { viewModel.onPassiveTabSelected() }
        binding.activeButton.setOnClickListener { viewModel.onActiveTabSelected() }
        binding.favouriteButton.setOnClickListener { viewModel.onFavouriteTabSelected() }
        binding.startLessonButton.setOnClickListener { viewModel.onStartPassiveLessonClicked() }

        flowOnScope { viewModel.expressionCategoryItems.collect(adapter::submit) }
        flowOnScope {
            viewModel.expressionStatistics.collect {
                binding.strengthContent.passiveCount.text = it.passiveCount.toString()
                binding.strengthContent.activeCount.text = it.activeCount.toString()
                binding.strengthContent.favouriteCount.text = it.favouriteCount.toString()
            }
        }
        flowOnScope { viewModel.isStartPassiveExpressionsLessonButtonEnabled.collect { binding.startLessonButton.isEnabled = it } }
        // The practice screen shows its overlay only while this page allows it.
        flowOnScope {
            viewModel.canShowOverlayViews.filterNotNull().collect {
                // The parent listens under these literal keys. filterNotNull means nothing is sent
                // until the view model has a value.
                parentFragmentManager.setFragmentResult("CAN_SHOW_OVERLAY_REQUEST_KEY", bundleOf("CAN_SHOW_OVERLAY_BUNDLE_KEY" to it))
            }
        }
        flowOnScope {
            viewModel.actions.collect { event ->
                when (event) {
                    // With no animator, list changes appear without animation;
                    // EnableItemAnimations restores the default animator.
                    NavigationEvent.DisableItemAnimations -> binding.categories.itemAnimator = null
                    NavigationEvent.EnableItemAnimations -> binding.categories.itemAnimator = DefaultItemAnimator()
                    NavigationEvent.StartPracticeComponentsTooltipFlow ->
                        viewLifecycleOwner.lifecycleScope.launch { PracticeExpressionsCollector(this@PracticeExpressionsFragment).collect() }
                    is NavigationEvent.NavigateToLesson -> LessonLauncher.startLesson(requireActivity(), event.lessonArguments)
                    is NavigationEvent.NavigateToSales -> LessonLauncher.startShop(requireActivity(), ShopActivityStartDestination.Sales(event.salesMode))
                    is NavigationEvent.NavigateToExpressionList ->
                        startActivity(Intent(requireContext(), ExpressionListActivity::class.java).putExtras(ExpressionListArgs(event.type).toBundle()))
                    else -> Unit
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The view model is told about each start, not only the first.
        viewModel.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Tying the tooltip to viewLifecycleOwner links it to the view's lifecycle.
     */
    private fun tooltip(textRes: Int): Balloon =
        Balloon.Builder(requireContext())
            .setText(getString(textRes))
            .setLifecycleOwner(viewLifecycleOwner)
            .build()

    /** The category tiles, or their placeholders until the statistics arrive. */
    private inner class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<ExpressionCategoryItem> = emptyList()

        // Each submit replaces the whole list and redraws every tile.
        fun submit(newItems: List<ExpressionCategoryItem>) {
            items = newItems
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_expression_category, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // Items that are not Category, such as placeholders, get a null title and count, so
            // their tiles stay blank.
            val category = (item as? ExpressionCategoryItem.Category)?.category
            holder.itemView.findViewById<TextView>(R.id.expression_category_title).text = category?.title
            holder.itemView.findViewById<TextView>(R.id.expression_category_count).text =
                category?.let { "${it.learnedCount}/${it.expressionCount}" }
            // The click forwards the item whatever its kind, placeholders included.
            holder.itemView.setOnClickListener { viewModel.onCategoryClicked(item) }
        }
    }
}
