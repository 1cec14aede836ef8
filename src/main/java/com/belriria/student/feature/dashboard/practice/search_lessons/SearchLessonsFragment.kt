/*
 * Shows the search results of practice lessons. The screen type comes from the navigation
 * arguments and goes to the view model in onCreate, before any view exists. The layout binds to
 * the view model, and listItems is collected into the adapter. A tapped result and the toolbar's
 * navigation button both report back to the view model.
 */
package com.belriria.student.feature.dashboard.practice.search_lessons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AbstractPracticeBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsAdapter
import coroutines.flowOnScope
import renmenix.SearchLessonsContract
import renmenix.SearchLessonsFragmentArgs
import renmenix.subscribeToActions

/** The lesson search of a practice lessons tab (grammar or conversation): the search header with the timer, and the results. */
class SearchLessonsFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: SearchLessonsContract

    /**
     * The lambda reads viewModel only when a row is tapped, so building the adapter before the
     * lateinit field is set does not fail.
     */
    private val adapter = PracticeLessonsAdapter { viewModel.onLessonSelected(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setScreenType(SearchLessonsFragmentArgs.fromBundle(requireArguments()).screenType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<AbstractPracticeBinding>(inflater, R.layout.fragment_search_lessons, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.toolbar.setNavigationOnClickListener { viewModel.clearSearch() }
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false only at the bottom edge. A list that can scroll
                // neither way fits in its viewport and counts as not filled. RecyclerView also
                // calls onScrolled with zero deltas after a layout changes the visible range, so
                // both flags refresh when items arrive, not only when the user scrolls.
                viewModel.setScrolledToBottom(!recyclerView.canScrollVertically(1))
                viewModel.setListHeightCompletelyFilled(recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1))
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flowOnScope { viewModel.listItems.collect(adapter::submit) }
        flowOnScope { subscribeToActions() }
    }
}
