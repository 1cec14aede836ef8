/*
 * Runs the language chooser screen. The view model comes from the application's component through
 * a ViewModelProvider factory, so it lasts across view recreation. The fragment feeds the view
 * model's courses into a simple adapter whose row taps go back as selections. The button is bound
 * in the layout. Each Saved action sets an empty result under REQUEST_KEY and pops the screen.
 */
package com.belriria.student.feature.dashboard.language_chooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSelectableBinding
import app.ui.binding.LanguageChooserBinding
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.level_chooser.LevelState
import course.SelectedCourse
import coroutines.CoroutineLauncher
import kotlinx.coroutines.launch

/**
 * The language chooser: a row per language (item_selectable), a tap chooses it, the button saves
 * it; once saved, the screen below gets [REQUEST_KEY] and this screen closes.
 */
class LanguageChooserFragment : Fragment() {

    /**
     * Assigned in onCreate; it must not be read before that.
     */
    lateinit var viewModel: LanguageChooserViewModelImpl

    /**
     * The lambda reads viewModel only when a row is tapped, so the adapter can be built before
     * onCreate assigns it.
     */
    private val adapter = CourseAdapter { viewModel.onCourseSelected(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider lambda runs only when no instance exists yet for this fragment; afterwards
        // the stored view model is returned.
        val graph = (requireActivity().application as StudentApplication).appComponent
        viewModel = ViewModelProvider(this, viewModelFactory {
            initializer { graph.languageChooserViewModelProvider.get() }
        })[LanguageChooserViewModelImpl::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<LanguageChooserBinding>(inflater, R.layout.fragment_language_chooser, container, false)
        // The layout reads the button's state and click from the view model.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoroutineLauncher.launchInFragment(this) {
            // Each new list replaces the adapter's rows.
            launch { viewModel.courses.collect { adapter.courses = it } }
            // Every Saved action ends the screen. The result bundle is empty: the listener learns
            // only that a save happened, and reads the new language elsewhere.
            viewModel.actions.collect {
                setFragmentResult(REQUEST_KEY, Bundle())
                findNavController().popBackStack()
            }
        }
    }

    /** The rows: each course's name; the chosen one is selected. */
    class CourseAdapter(private val onClick: (SelectedCourse) -> Unit) : RecyclerView.Adapter<CourseAdapter.Holder>() {

        class Holder(val binding: ItemSelectableBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Each assignment rebinds every row.
         */
        var courses: List<SelectedCourse> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = courses.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemSelectableBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val course = courses[position]
            // label must be set; the view model fills it with the language's name resource.
            holder.binding.setLabel(holder.itemView.context.getString(course.label!!))
            holder.binding.executePendingBindings()
            // Only the row marked SELECTED by the view model is shown as selected.
            holder.itemView.isSelected = course.iconStyle == LevelState.SELECTED
            // The tap hands back this row's course, which becomes the view model's selection.
            holder.itemView.setOnClickListener { onClick(course) }
        }
    }

    companion object {
        /**
         * The key the screen below listens on.
         */
        const val REQUEST_KEY = "LANGUAGE_CHOOSER_REQUEST_KEY"
    }
}
