package com.belriria.student.feature.classroom.assignments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.assignments.AssignmentsViewModel
import app.assignments.ScrollRangeListener
import app.assignments.subscribeToActions
import app.assignments.subscribeToCanShowOverlayViews
import app.classroom.parent.ClassroomViewModel
import assignments.AssignmentsFragmentArgs
import binding.FragmentAssignmentsBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import launching.launchInFragment

/**
 * One assignments page (open or closed) of the classroom screen: the list loads page by page as
 * it is scrolled to its end, and reloads when the student comes back from a lesson.
 */
class AssignmentsFragment : BaseFragment() {

    override lateinit var viewModel: AssignmentsViewModel

    /** The classroom screen's view model, which decides whether its overlays may show. */
    lateinit var sharedViewModel: ClassroomViewModel

    lateinit var binding: FragmentAssignmentsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_assignments, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = AssignmentsFragmentArgs.fromBundle(requireArguments())
        viewModel.setArguments(args.type, args.classId, args.targetLanguageCode)

        val adapter = AssignmentsAdapter(viewModel::onItemClicked)
        val recyclerView = binding.recyclerView
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        val scrollRangeListener = ScrollRangeListener(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollRangeListener(recyclerView, dx, dy)
                // The next page is asked for once the last row is on screen.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    viewModel.markLastItemReached()
                }
            }
        })

        launchInFragment { subscribeToActions(this@AssignmentsFragment) }
        launchInFragment { subscribeToCanShowOverlayViews(this@AssignmentsFragment) }
        launchInFragment { viewModel.assignmentItems.collect { adapter.submitList(it) } }
    }

    override fun onResume() {
        super.onResume()
        viewModel.reset()
    }
}
