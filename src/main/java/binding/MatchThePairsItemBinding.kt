/*
 * Shows one match-the-pairs row from a MatchThePairViewModel. setVariable or the item setter marks
 * bit 0x1L. bind then writes the fixed text and the paired answer, and colours the answer's
 * background by the pair's state.
 */
package binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import app.soldelio.MatchThePairViewModel
import app.soldelio.PairState
import app.ui.binding.FlaggedBinding
import com.belriria.student.R

/** The binding of match_the_pairs_item: the fixed item, and its paired answer coloured by the pair's state. */
class MatchThePairsItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x2L) {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val itemText: TextView = bindings[1] as TextView
    val answerText: TextView = bindings[2] as TextView
// 0x1: item, 0x2: full rebind

    var item: MatchThePairViewModel? = null
        set(value) {
            // Each assignment marks the bit, so even the same model set again rewrites the row on
            // the next pass.
            field = value
            markDirty(0x1L)
        }

    init {
        mboundView0.setTag(null)
        itemText.setTag(null)
        answerText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Any MatchThePairViewModel is accepted whatever variableId is given. Other values return
     * false and leave item unchanged.
     */
    override fun setVariable(variableId: Int, variableValue: Any?): Boolean {
        val item = variableValue as? MatchThePairViewModel ?: return false
        this.item = item
        return true
    }

    override fun bind(dirtyFlags: Long) {
        // With no item, bind returns before touching the views, so texts and colour from an
        // earlier item stay.
        val item = this.item ?: return
        itemText.text = item.text
        answerText.text = item.pairedAnswerText
        // Every PairState is mapped to a colour, so a state added to the enum must be given one
        // here.
        val color = when (item.state) {
            PairState.CORRECT -> R.color.match_pair_correct
            PairState.INCORRECT -> R.color.match_pair_incorrect
            // Selected pairs share one colour whether or not they hold an answer.
            PairState.SELECTED_AND_FILLED, PairState.SELECTED_AND_EMPTY -> R.color.match_pair_selected
            PairState.FILLED -> R.color.match_pair_filled
            PairState.EMPTY -> R.color.match_pair_empty
        }
        // The resource is resolved to a colour through the root's context on each pass, so it
        // follows that context's theme and configuration.
        answerText.setBackgroundColor(ContextCompat.getColor(root.context, color))
    }
}
