/*
 * Shows the dashboard's classroom tab as a list fed by the view model. The fragment forwards taps
 * on the toolbar and the rows to the view model. It then carries out the view model's actions: it
 * opens the classroom screen, or it goes back. The header row is the one case the fragment handles
 * by itself, by navigating to the join screen. The adapter keeps no state beyond the last list it
 * was handed.
 */
package com.belriria.student.feature.classroom.class_list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.BindingViewHolder
import app.classroom.parent.ClassroomActivityArgs
import binding.FragmentClassroomClassListBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import coroutines.flowOnScope

/**
 * The dashboard's classroom tab: the join row, then the student's classes; a class opens the
 * classroom screen, the join row the join screen.
 */
class ClassroomClassListFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: ClassroomClassListViewModel

    /**
     * Built once with the fragment and attached again on each onCreateView, so a recreated view
     * shows the last submitted rows at once.
     */
    private val adapter = ClassListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentClassroomClassListBinding>(inflater, R.layout.fragment_classroom_class_list, container, false)
        // Close goes through the view model and comes back as ClassroomClassListAction.Close,
        // which is handled in onViewCreated.
        binding.toolbar.setNavigationOnClickListener { viewModel.onCloseClicked() }
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each list from the state flow replaces the adapter's rows as a whole, placeholders
        // included.
        flowOnScope { viewModel.classroomClassListItems.collect(adapter::submit) }
        flowOnScope {
            // OpenClassroom passes the chosen class to ClassroomActivity as bundle extras; Close
            // is handled like a system back press.
            viewModel.actions.collect {
                when (it) {
                    is ClassroomClassListAction.OpenClassroom ->
                        startActivity(Intent(requireContext(), ClassroomActivity::class.java).putExtras(ClassroomActivityArgs(it.classroomClass).toBundle()))
                    ClassroomClassListAction.Close -> requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the classroom or join screen.
        viewModel.onStart()
    }

    /**
     * A class row goes to the view model, which decides whether to open it. The join row navigates
     * here directly. Placeholder rows ignore taps.
     */
    private fun onItemClicked(item: ClassroomClassListUi) {
        when (item) {
            is ClassroomClassListUi.ClassItem -> viewModel.onClassItemClicked(item)
            ClassroomClassListUi.Header -> findNavController().navigate(R.id.classroomJoinFragment)
            else -> Unit
        }
    }

    /** The rows: placeholders while the classes load, then the join row and the classes. */
    private inner class ClassListAdapter : RecyclerView.Adapter<BindingViewHolder<ClassroomClassListUi>>() {
        /**
         * Replaced wholesale by submit; it is never edited in place.
         */
        private var items: List<ClassroomClassListUi> = emptyList()

        fun submit(newItems: List<ClassroomClassListUi>) {
            items = newItems
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        /**
         * The layout id doubles as the view type, so BindingViewHolder can inflate that layout
         * from viewType.
         */
        override fun getItemViewType(position: Int): Int = when (items[position]) {
            is ClassroomClassListUi.LoadingPlaceholder -> R.layout.item_classroom_class_shimmer
            ClassroomClassListUi.Header -> R.layout.item_classroom_join_button
            is ClassroomClassListUi.ClassItem -> R.layout.item_classroom_class
        }

        /**
         * Every row gets the same callback; onItemClicked picks the reaction from the row's type.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BindingViewHolder<ClassroomClassListUi>(parent, viewType, actionCallback = { item, _ -> onItemClicked(item) })

        override fun onBindViewHolder(holder: BindingViewHolder<ClassroomClassListUi>, position: Int) = holder.bind(items[position])
    }
}
