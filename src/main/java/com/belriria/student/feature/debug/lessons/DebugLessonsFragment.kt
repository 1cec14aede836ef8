/*
 * Lists the lessons of the current level and opens the one the user picks. The layout binds the
 * view model's button, and tapping a row tells the view model which lesson is chosen. Each lesson
 * the view model sends on its actions channel is started. The adapter is a plain list adapter that
 * redraws every row on each update.
 */
package com.belriria.student.feature.debug.lessons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerButtonBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import coroutines.CoroutineLauncher
import javax.inject.Inject
import kotlinx.coroutines.launch
import launcher.LessonLauncher
import skeleton.ContentSkeletonItem

/** The debug menu's lessons list: tap a lesson, then the button opens it. */
class DebugLessonsFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: DebugLessonsViewModel

    private var currentBinding: RecyclerButtonBinding? = null

    /**
     * Created with the fragment, so it survives view recreation and is reattached in each
     * onCreateView.
     */
    private val adapter = LessonsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<RecyclerButtonBinding>(inflater, R.layout.fragment_debug_lessons, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.list.adapter = adapter
        currentBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inner launch lets the lessons collector run alongside the actions collector, which
        // keeps the outer block suspended for as long as the coroutine lives.
        CoroutineLauncher.launchInFragment(this) {
            launch { viewModel.lessons.collect { adapter.submit(it) } }
            viewModel.actions.collect { LessonLauncher.startLesson(requireActivity(), it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    /** One row per lesson: its title and type. */
    private inner class LessonsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var lessons: List<ContentSkeletonItem.Lesson> = emptyList()

        fun submit(items: List<ContentSkeletonItem.Lesson>) {
            lessons = items
            // There is no diffing: every row is rebound whenever the view model emits a new list.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = lessons.size

        /**
         * The root of simple_list_item_1 is a TextView, and the cast in onBindViewHolder relies on
         * that.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val lesson = lessons[position]
            (holder.itemView as TextView).text = "${lesson.title} (${lesson.type})"
            // Only records the selection; the lesson opens from the button.
            holder.itemView.setOnClickListener { viewModel.onLessonClicked(lesson) }
        }
    }
}
