/*
 * Holds the answer being built in a drag-and-drop exercise as a state flow of target items, and
 * derives the source options' selected flags from it. Each change goes through
 * MutableStateFlow.update with a new list, so collectors get fresh snapshots. Source positions
 * index the fixed initial options, target positions index the current target list, and the two
 * lists are matched by id.
 */
package dragdrop.model

import app.scope.CloseableCoroutineScope
import dragdrop.entity.AnswerState
import exercise.DragOption
import dragdrop.entity.SolvingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import listutils.toReadOnlyList

class DragAndDropModelImpl(
    scope: CloseableCoroutineScope,
    private val initialSourceList: List<DragOption>
) : DragAndDropModel {

    private val scope: CoroutineScope = scope

    private val _targetList = MutableStateFlow(emptyList<SolvingItem>())
    override val targetList = _targetList.asStateFlow()

    private val selectedIndex = MutableStateFlow<Int?>(null)
    /**
     * An option counts as selected when it is the one picked through setSelection or its id is
     * already in the target; e.g. picked index 1 and a target holding option 0's id mark options 0
     * and 1.
     */
    override val sourceList = combine(selectedIndex, targetList) { selected, target ->
        val targetIds = target.map { it.id }.toSet()
        initialSourceList.mapIndexed { index, item ->
            val isSelected = selected == index || targetIds.contains(item.id)
            // Options whose flag does not change are reused, so only the ones that flip get
            // copied.
            if (item.selected == isSelected) {
                item
            } else {
                item.copy(selected = isSelected)
            }
        }
    }.stateIn(scope, SharingStarted.Eagerly, initialValue = initialSourceList)

    override fun updateState(state: AnswerState) {
        _targetList.update {
           it.map { item ->
               item.copy(state = state)
           }
        }
    }

    override fun clearPlaceholders() {
        _targetList.update { list ->
            list.map { if (it.state == AnswerState.PLACEHOLDER) it.copy(state = AnswerState.ITEM) else it }
        }
    }

    override fun changePlaceholderPosition(from: Int, to: Int) {
        // The move runs in a launched coroutine and lands after this call returns; nothing moves
        // if the option is not in the target or already sits at `to`.
        scope.launch {
            val selectedItem = initialSourceList[from]

            val selectedIndex = targetList.first().indexOfFirst { it.id == selectedItem.id }
            if (selectedIndex >= 0 && selectedIndex != to) {
                moveTargetItem(selectedIndex, to)
            }
        }
    }

    override fun setSelection(index: Int, isSelected: Boolean) {
        selectedIndex.value = if (!isSelected) null else index
    }

    override fun removeTargetItemAt(index: Int) {
        _targetList.update {
           val item = it.getOrNull(index)
            // Minus drops the first equal element; an out-of-range index leaves the list
            // unchanged, yet the selection is still cleared below.
            if (item != null) {
                it - item
            } else {
                it
            }
        }
        selectedIndex.value = null
    }

    override fun addPlaceholder(index: Int) {
        val source = initialSourceList[index]
        _targetList.update {
            // An option whose id is already in the target is not added twice.
            if (it.any { target -> target.id == source.id }) {
                it
            } else {
                listOf(SolvingItem(id = source.id, text = source.text, state = AnswerState.PLACEHOLDER)) + it
            }
        }
    }

    override fun moveTargetItem(from: Int, to: Int) {
        _targetList.update {
            it.toMutableList().apply {
                val item = it[from]
                // Removal comes first, so `to` counts positions in the shortened list: moving 0 to
                // 2 turns [A, B, C] into [B, C, A].
                removeAt(from)
                add(to, item)
            }.toReadOnlyList()
        }
    }

    override fun removePlaceholders() {
        _targetList.update {
            it.filter { item -> item.state != AnswerState.PLACEHOLDER }
        }
    }

    /**
     * Called when a drag is started: selects the source item at [index], adds it to the front of the [targetList]
     * as a placeholder (unless it is already there) and then turns the placeholders into regular items.
     */
    override fun startDrag(index: Int) {
        setSelection(index = index, isSelected = true)
        addPlaceholder(index)
        clearPlaceholders()
    }
}
