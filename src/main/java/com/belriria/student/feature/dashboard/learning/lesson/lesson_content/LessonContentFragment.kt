/*
 * Shows one lesson content page. The view model holds the page, the layout's data binding draws
 * its instruction and audio player, and a list shows its tables. The container sets content before
 * the page is shown, and onViewCreated passes it to the view model only when the view model has
 * none yet. Two coroutines then follow the view model: one turns the page's tables into rows, and
 * the other turns its actions into a fragment result for the container or into a back press.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import adapter.BindingViewHolder
import app.lesson.content.LessonContentViewModelImpl
import app.ui.binding.LessonContentBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.model.learning.lesson.LessonContent
import coroutines.CoroutineLauncher
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import lesson.LessonContent.TableViewModel
import search.emptystate.TableAppearance

/**
 * A lesson content page in the lesson container (fragment_lesson_content): its instruction, its
 * player and its tables; Next hands the container the page's end (LESSON_CONTENT_FINISHED).
 */
class LessonContentFragment : BaseFragment() {

    override lateinit var viewModel: LessonContentViewModelImpl

    /** The page to show, set by the container before it shows the page (the view model keeps it). */
    var content: LessonContent? = null

    /**
     * Created with the fragment, so the same adapter is attached again when the view is recreated;
     * each row inflates item_lesson_content_table and binds one TableViewModel.
     */
    private val tablesAdapter = object : ListAdapter<TableViewModel, BindingViewHolder<TableViewModel>>(TableDiff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BindingViewHolder<TableViewModel>(parent, R.layout.item_lesson_content_table)
        override fun onBindViewHolder(holder: BindingViewHolder<TableViewModel>, position: Int) = holder.bind(getItem(position))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<LessonContentBinding>(inflater, R.layout.fragment_lesson_content, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.getBinding<LessonContentBinding>(view)!!
        // the binding reads the page's content from its first pass on
        content?.takeIf { viewModel.lessonContent.value == null }?.let(viewModel::setContent)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.audioLayout.setViewModel(viewModel.audioPlayer)
        viewModel.audioPlayer.markAudioPlayerSet()
        binding.contentList.layoutManager = LinearLayoutManager(view.context)
        binding.contentList.adapter = tablesAdapter
        CoroutineLauncher.launchInFragment(this) {
            launch {
                // Each page becomes its list of tables, each wrapped with the LESSON_CONTENT
                // appearance; a page with no tables submits an empty list.
                viewModel.lessonContent.filterNotNull().collect { content ->
                    tablesAdapter.submitList(content.tables.map { TableViewModel(it, TableAppearance.LESSON_CONTENT) })
                }
            }
            launch {
                viewModel.actions.collect {
                    when (it) {
                        // The result goes to the fragment manager that holds the parent fragment,
                        // so a listener there for REQUEST_KEY gets LESSON_CONTENT_FINISHED set to
                        // true; requireParentFragment throws if this page is not nested in a
                        // fragment.
                        LessonContentViewModelImpl.Action.FINISHED -> requireParentFragment().parentFragmentManager
                            .setFragmentResult(REQUEST_KEY, bundleOf("LESSON_CONTENT_FINISHED" to true))
                        // Going through the activity's dispatcher lets enabled callbacks run
                        // first, such as the lesson screen's, which pops the lesson menu while it
                        // is open.
                        LessonContentViewModelImpl.Action.BACK -> requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }
    }

    private object TableDiff : DiffUtil.ItemCallback<TableViewModel>() {
        /**
         * Tables are matched by equality alone, so a table whose data changes counts as a new item
         * rather than an updated one.
         */
        override fun areItemsTheSame(oldItem: TableViewModel, newItem: TableViewModel) = oldItem == newItem
        override fun areContentsTheSame(oldItem: TableViewModel, newItem: TableViewModel) = oldItem == newItem
    }

    companion object {
        /** The container's request key for the page's end. */
        const val REQUEST_KEY = "LESSON_CONTENT_REQUEST_KEY"
    }
}
