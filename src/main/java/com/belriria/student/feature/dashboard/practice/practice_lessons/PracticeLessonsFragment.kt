/*
 * The practice tab that lists lessons for the screen type given in its arguments. The view model's
 * level content fills the list through PracticeLessonsAdapter, and list taps and the search icon
 * go back to the view model. Its actions open a lesson, the sales shop, the level chooser sheet or
 * the lesson search. Overlay permission goes to the parent as a fragment result. The view model
 * also hears of each start and stop.
 */
package com.belriria.student.feature.dashboard.practice.practice_lessons

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chatbot.conversation.ChatbotActionHandler
import args.PracticeLessonsArguments
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import coroutines.flowOnScope
import kotlinx.coroutines.flow.filterNotNull
import launcher.LessonLauncher
import raltevan.PracticeLessonsAction
import raltevan.PracticeLessonsViewModel
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserMode
import com.belriria.student.feature.dashboard.practice.search_lessons.parent.SearchLessonsActivity
import renmenix.SearchLessonsFragmentArgs

/** The practice tab that lists the grammar or conversation lessons. */
class PracticeLessonsFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: PracticeLessonsViewModel

    /**
     * The click lambda reads viewModel only when a row is tapped, so creating the adapter before
     * injection does not touch the lateinit.
     */
    private val adapter = PracticeLessonsAdapter { viewModel.onItemClicked(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen type comes from the required arguments, and viewModel must already be
        // injected at this point.
        viewModel.setScreenType(PracticeLessonsArguments.fromBundle(requireArguments()).type)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_practice_lessons, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.practice_lessons_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A new handler is built on every scroll callback and given the same scroll
                // deltas.
                ChatbotActionHandler(this@PracticeLessonsFragment, 1).invoke(recyclerView, dx, dy)
                // This is true when the list can scroll either way, meaning its content is taller
                // than the list. Example: three short rows that fit give false.
                viewModel.setListHeightCompletelyFilled(recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1))
            }
        })
        view.findViewById<View>(R.id.practice_lessons_search_button).setOnClickListener { viewModel.onSearchIconClicked() }
        flowOnScope { viewModel.levelContentItems.collect(adapter::submit) }
        // A lesson opens, a sales-locked one the sales screen, the level header the level chooser, the
        // search icon the lesson search.
        flowOnScope {
            viewModel.actions.collect {
                when (it) {
                    is PracticeLessonsAction.OpenLesson -> LessonLauncher.startLesson(requireActivity(), it.lessonArguments)
                    is PracticeLessonsAction.OpenSales -> LessonLauncher.startShop(requireActivity(), ShopActivityStartDestination.Sales(it.salesMode))
                    // the sheet sets its result on the dashboard's manager, where the practice screen listens
                    is PracticeLessonsAction.ShowLevel -> findNavController().navigate(R.id.levelChooserFragment, bundleOf("mode" to LevelChooserMode.SelectLevel(it.level)))
                    is PracticeLessonsAction.SearchClicked ->
                        startActivity(Intent(requireContext(), SearchLessonsActivity::class.java).putExtras(SearchLessonsFragmentArgs(it.type).toBundle()))
                }
            }
        }
        // The practice screen shows its overlay only while this page allows it.
        flowOnScope {
            viewModel.canShowOverlayViews.filterNotNull().collect {
                parentFragmentManager.setFragmentResult("CAN_SHOW_OVERLAY_REQUEST_KEY", bundleOf("CAN_SHOW_OVERLAY_BUNDLE_KEY" to it))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart and onStop are paired so the view model knows when the tab is visible.
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }
}
