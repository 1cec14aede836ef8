/*
 * Binds one table cell's text view by hand and keeps its own dirty bits. setCell marks 0x1,
 * setAppearance marks 0x2 and invalidateAll resets the bits to 0x4, and each one then calls
 * requestRebind. executeBindings takes and clears the bits under the lock, then redraws the text
 * and its weight when the cell bit or the full-rebind bit is set.
 */
package app.ui.binding

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.belriria.student.model.learning.lesson.Table
import search.emptystate.TableAppearance

/** One cell of a lesson table (layout table_cell): its text, bold in a header cell. */
class TableCellBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : ViewDataBinding(bindingComponent, root, 0) {

    val cellText: TextView = bindings[0] as TextView
    var cell: Table.Cell? = null
        private set
    var appearance: TableAppearance? = null
        private set
    /**
     * Starts at -1, with every bit set. Because this initializer runs before the init block,
     * invalidateAll there then replaces the value with 0x4.
     */
    private var dirtyFlags: Long = -1L

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null))

    init {
        cellText.tag = null
        setRootTag(root)
        invalidateAll()
    }

    fun setCell(cell: Table.Cell?) {
        this.cell = cell
        synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
        requestRebind()
    }

    fun setAppearance(appearance: TableAppearance?) {
        this.appearance = appearance
        synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x4L }
        requestRebind()
    }

    override fun executeBindings() {
        val flags = synchronized(this) { dirtyFlags.also { dirtyFlags = 0L } }
        // 0x5 is the cell bit plus the full-rebind bit, so an appearance change alone (0x2)
        // changes nothing on screen. A null cell clears the text and sets normal weight.
        if (flags and 0x5L != 0L) {
            val cell = cell
            cellText.text = cell?.text
            cellText.setTypeface(null, if (cell?.isHeader == true) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
