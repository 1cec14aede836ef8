/*
 * Shows a drag-and-drop exercise as two three-column grids, the answer and the options. The view
 * model's flows fill both grids. Taps, and drags within the answer grid, go back to the view model
 * as DragAndDropEvent values, so the view model alone decides what the lists hold.
 */
package com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop

import adapter.BoundListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import binding.FragmentDragAndDropBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import coroutines.CoroutineLauncher
import dragdrop.entity.SolvingItem
import exercise.DragOption
import kotlinx.coroutines.launch

/**
 * The drag-and-drop exercise: a tap on an option places it in the answer (at its front, where a
 * drag starts), a tap on a placed word takes it back, and placed words are dragged into order.
 */
class DragAndDropFragment : BaseFragment() {

    /** Set by the fragment's subcomponent. */
    override lateinit var viewModel: DragAndDropViewModelImpl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<FragmentDragAndDropBinding>(inflater, R.layout.fragment_drag_and_drop, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The non-null assertion holds only because onCreateView inflated this view through
        // DataBindingUtil.
        val binding = DataBindingUtil.getBinding<FragmentDragAndDropBinding>(view)!!
        // A tap on a placed word sends its adapter position, so tapping the third word sends
        // RemoveTargetItemAt(2).
        val answer = BoundListAdapter<SolvingItem>(R.layout.drag_and_drop_item) { _, position ->
            viewModel.onDragAndDropEvent(DragAndDropEvent.RemoveTargetItemAt(position))
        }
        // A tap on an option sends StartDrag with its position in the options list.
        val options = BoundListAdapter<DragOption>(R.layout.drag_and_drop_item) { _, position ->
            viewModel.onDragAndDropEvent(DragAndDropEvent.StartDrag(position))
        }
        listOf(binding.answer to answer, binding.options to options).forEach { (list, adapter) ->
            list.layoutManager = GridLayoutManager(view.context, 3)
            list.adapter = adapter
        }
        // Dragging is allowed in all four directions and swiping in none. The helper is attached
        // only to the answer grid, so options cannot be dragged.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.START or ItemTouchHelper.END or ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                // In the grid, dragging the word at 4 up onto the word at 1 sends
                // MoveTargetItem(4, 1).
                viewModel.onDragAndDropEvent(DragAndDropEvent.MoveTargetItem(from.bindingAdapterPosition, to.bindingAdapterPosition))
                // Returning true reports the move to ItemTouchHelper, but nothing here updates the
                // adapter. The rows change only when the view model emits a new list.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
        }).attachToRecyclerView(binding.answer)
        CoroutineLauncher.launchInFragment(this) {
            launch { viewModel.itemsInSolvingField.collect { answer.submitList(it) } }
            launch { viewModel.dragOptions.collect { options.submitList(it) } }
        }
    }
}
