/*
 * A bottom-sheet level chooser. It takes its view model from the application's Dagger component
 * and its mode from the required arguments. While the view is started it collects the cancelable
 * state, the mode, the level list and the view model's actions. Each action either posts a
 * level-change event, returns the chosen level as a fragment result, or starts a lesson; the sheet
 * then dismisses. The inner adapter shows levels or loading placeholders and sends taps back to
 * the view model.
 */
package com.belriria.student.feature.dashboard.level_chooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.dashboard.levelchooser.IsCancelableCollector
import app.dashboard.levelchooser.LevelChooserArgs
import app.dashboard.levelchooser.ModeCollector
import app.ui.binding.ItemSelectableBinding
import app.ui.binding.PlacementTestBinding
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.model.user.LevelNameDetails
import eventbus.AppEvent
import launcher.LessonLauncher
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * The level chooser bottom sheet (argument "mode"): its view model comes from the app's Dagger
 * root; the sheet lists the levels, follows the view model's cancelable state and the button's
 * label its mode, and carries out the view model's actions.
 */
class LevelChooserFragment : BottomSheetDialogFragment() {

    /**
     * Created in onCreate through ViewModelProvider, so it is scoped to this fragment's
     * ViewModelStore and kept across configuration changes.
     */
    internal lateinit var viewModel: LevelChooserViewModelImpl
    lateinit var binding: PlacementTestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the application to be StudentApplication; otherwise it throws.
        val graph = (requireActivity().application as StudentApplication).appComponent
        viewModel = ViewModelProvider(this, viewModelFactory {
            // The initializer runs only when the store holds no instance yet, so the Dagger
            // provider is asked once per store.
            initializer { graph.levelChooserViewModelProvider.get() }
        })[LevelChooserViewModelImpl::class.java]
        // requireArguments throws if the sheet was opened without arguments. setMode is called on
        // every onCreate, including after recreation.
        viewModel.setMode(LevelChooserArgs.fromBundle(requireArguments()).mode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout expressions read viewModel and observe it with the view's lifecycle set on
        // the next lines.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_level_chooser, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // adapter is a property initialised during construction, so it already exists here even
        // though it is declared further down.
        binding.list.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors start at STARTED, are cancelled when the view drops below it, and
            // restart on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { IsCancelableCollector.collect(this@LevelChooserFragment) }
                launch { ModeCollector.collect(this@LevelChooserFragment) }
                launch { viewModel.observeLevelProgressions().collect { adapter.submit(it) } }
                launch { viewModel.observeActions().collect { onAction(it) } }
            }
        }
    }

    private val adapter = LevelAdapter()

    /** A level change reaches the learn tab; a course's level goes to the screen that asked (PracticeFragment's key); the placement test opens. */
    private fun onAction(action: LevelChooserAction) {
        // The sheet is dismissed after every branch, except when the early return in the
        // level-change branch fires.
        when (action) {
            is LevelChooserAction.OpenLevelChange -> {
                (requireActivity().application as StudentApplication).appComponent.eventBusProvider.get().post(AppEvent.LanguageLevelChanged)
                // the automatic move to the default level (needSetDefaultLevel false) keeps the sheet for the user's pick
                if (!action.needSetDefaultLevel) return
            }
            is LevelChooserAction.OpenLevelProgression -> viewModel.levelProgressions.value?.progressions?.first { it.content == action.content }?.let {
                // When the progression list is present, one entry must have content equal to
                // action.content (data-class equality on id and icon); otherwise first throws. A
                // null subtitle is sent as an empty string.
                setFragmentResult(LEVEL_REQUEST_KEY, bundleOf(LEVEL_BUNDLE_KEY to LevelNameDetails(it.level, it.subtitle.orEmpty(), it.name, it.content.icon)))
            }
            is LevelChooserAction.OpenLesson -> LessonLauncher.startLesson(requireActivity(), action.lessonArguments)
        }
        dismiss()
    }

    /** The levels on item_selectable rows (placeholders on item_selectable_shimmer); a tap picks the level. */
    private inner class LevelAdapter : RecyclerView.Adapter<LevelAdapter.Holder>() {
        /**
         * The holder keeps a general ViewDataBinding because rows use two different layouts.
         */
        inner class Holder(val row: ViewDataBinding) : RecyclerView.ViewHolder(row.root)

        private var items: List<LoadedState> = emptyList()

        /**
         * A null list becomes empty, and the whole list is redrawn.
         */
        fun submit(levels: List<LoadedState>?) {
            items = levels.orEmpty()
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        /**
         * The view type is the layout id itself, so onCreateViewHolder inflates viewType directly.
         */
        override fun getItemViewType(position: Int) =
            if (items[position].isPlaceholder) R.layout.item_selectable_shimmer else R.layout.item_selectable

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            // Shimmer rows do not bind to ItemSelectableBinding, so placeholders return here
            // without a label or click listener.
            val row = holder.row as? ItemSelectableBinding ?: return
            row.setLabel(item.name)
            // SELECTED marks the row selected and DISABLED disables it; DEFAULT gives an enabled,
            // unselected row.
            row.root.isSelected = item.state == LevelState.SELECTED
            row.root.isEnabled = item.state != LevelState.DISABLED
            // A disabled row does not deliver clicks, so disabled levels never reach
            // onItemClicked.
            row.root.setOnClickListener { viewModel.onItemClicked(item) }
            // The label is applied right away, so a recycled row never shows its previous level
            // for a frame.
            row.executePendingBindings()
        }
    }

    companion object {
        /** The chosen level of a course (SelectLevel mode), as a LevelNameDetails under [LEVEL_BUNDLE_KEY]. */
        const val LEVEL_REQUEST_KEY = "selected_level_name_details_request_key"
        const val LEVEL_BUNDLE_KEY = "selected_level_name_details_bundle_key"
    }

    /**
     * With false, the sheet cannot be closed by back or by tapping outside it.
     */
    fun applyDismissable(isDismissable: Boolean) {
        isCancelable = isDismissable
    }
}
