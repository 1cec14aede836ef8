/*
 * Renders a lesson table view model into a GridLayout inside a horizontal scroll view. Setting the
 * view model sets bit 0x1 and invalidating sets 0x2; either one requests a rebind. executeBindings
 * then clears the grid, picks a background from the appearance, and sizes the grid from the rows.
 * It then inflates one TableCellBinding per cell, handing each the cell and the appearance and
 * fixing its row and column spans. The grid is rebuilt from scratch on every pass rather than
 * updated in place.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.HorizontalScrollView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.belriria.student.model.learning.lesson.Table
import kotlin.NoWhenBranchMatchedException
import lesson.LessonContent
import search.emptystate.TableAppearance

public class TableBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>,
) : TableBindingBase(component, view, bindings[1] as GridLayout, bindings[0] as HorizontalScrollView) {
    /**
     * Starts with every bit set, but init's invalidateAll replaces it with 0x2.
     */
    private var dirtyFlags: Long = -1L

    init {
        this.gridLayout.setTag(null)
        this.scrollView.setTag(null)
        this.setRootTag(view)
        this.invalidateAll()
    }

    public constructor(
        component: DataBindingComponent?,
        view: View,
    ) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 2, sIncludes, sViewsWithIds),
    )

    /**
     * Every variableId is routed to the view model; a value of any other type fails the cast.
     */
    public override fun setVariable(variableId: Int, variable: Any?): Boolean {
        setViewModel(variable as LessonContent.TableViewModel?)
        return true
    }

    public override fun setViewModel(viewModel: LessonContent.TableViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x1L
        }
        notifyPropertyChanged(30)
        this.requestRebind()
    }

    public override fun executeBindings() {
        var currentDirtyFlags: Long = 0
        var table: Table? = null
        var appearance: TableAppearance? = null
        synchronized(this) {
            currentDirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.viewModel
        // Mask 0x3 covers both bits, so any pending change rebuilds the grid.
        val bindingFlags = currentDirtyFlags and 0x3L
        if (bindingFlags != 0L && viewModel != null) {
            table = viewModel.table
            appearance = viewModel.appearance
        }
        if (bindingFlags != 0L) {
            val gridLayout: GridLayout = this.gridLayout
            // Clearing first keeps repeated passes from stacking cells. With a null view model the
            // appearance stays null, so the grid is left empty and keeps its previous background.
            gridLayout.removeAllViews()
            if (appearance == null) return
            gridLayout.setBackground(
                ContextCompat.getDrawable(
                    gridLayout.getContext(),
                    when (appearance) {
                        TableAppearance.LESSON_CONTENT -> 2131232341
                        TableAppearance.GRAMMAR_HELPER -> 2131232340
                        else -> throw NoWhenBranchMatchedException()
                    },
                ),
            )
            // Column count is the sum of the first row's spans, with a missing span counting as 1:
            // spans 2, null, 1 give 4. A null or empty table leaves the grid empty.
            if (table != null && !table.rows.isEmpty()) {
                var columnCount = 0
                for (cell in table.rows[0]) {
                    columnCount += cell.colSpan ?: 1
                }
                gridLayout.setRowCount(table.rows.size)
                gridLayout.setColumnCount(columnCount)
                for (cell in table.rows.flatten()) {
                    // Each cell is inflated without a parent, so its root has no layout params
                    // until addView assigns the grid's defaults; that is why the cast to
                    // GridLayout.LayoutParams comes after addView.
                    val cellBinding = ViewDataBinding.inflateInternal<TableCellBinding>(
                        LayoutInflater.from(gridLayout.getContext()),
                        2131558745,
                        null,
                        false,
                        DataBindingUtil.getDefaultComponent(),
                    )
                    val root = cellBinding.getRoot()
                    cellBinding.setCell(cell)
                    cellBinding.setAppearance(appearance)
                    gridLayout.addView(root)
                    val layParams = root.getLayoutParams() as GridLayout.LayoutParams
                    // Only the span is fixed; the position (GridLayout.UNDEFINED) is left to
                    // auto-placement.
                    layParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, cell.colSpan ?: 1)
                    layParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, cell.rowSpan ?: 1)
                    // Gravity.FILL stretches each cell over the whole area its spans cover.
                    layParams.setGravity(Gravity.FILL)
                    root.setLayoutParams(layParams)
                    root.requestLayout()
                }
            }
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.dirtyFlags != 0L
        }
    }

    /**
     * Replaces pending bits with 0x2, which is enough to trigger a full rebuild.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x2L
        }
        this.requestRebind()
    }

    public override fun onFieldChange(
        localFieldId: Int,
        other: Any?,
        fieldId: Int,
    ): Boolean {
        // This binding registers no observable fields, so field changes never mark it dirty.
        return false
    }

    public companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null

        private val sViewsWithIds: SparseIntArray? = null
    }
}
