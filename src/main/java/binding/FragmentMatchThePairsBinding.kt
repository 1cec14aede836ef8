/*
 * Wraps the match-the-pairs screen so callers reach its two views without their own lookups. Both
 * views are found by id once, when the binding is built. inflate builds the layout and passes its
 * root to the constructor.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout fragment_match_the_pairs: the pair rows and the answers to pick from. */
class FragmentMatchThePairsBinding(bindingComponent: Any?, root: View) :
    ViewLookupBinding(bindingComponent, root) {

    val pairs: RecyclerView = root.findViewById(R.id.match_the_pairs_list)
    val options: LinearLayout = root.findViewById(R.id.match_the_pairs_options)

    init {
        setRootTag(root)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMatchThePairsBinding =
            FragmentMatchThePairsBinding(null, inflater.inflate(R.layout.fragment_match_the_pairs, parent, attachToParent))
    }
}
