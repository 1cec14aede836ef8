/*
 * Exposes the word puzzle screen: two lists, one for the word's slots and one for the letters to
 * pick, with the checked answer between them. All three are found by id once, when the binding is
 * built.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout fragment_word_puzzle: the word's slots, the checked answer and the letters. */
class FragmentWordPuzzleBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    /**
     * Both lists need adapters from the caller. The binding sets none.
     */
    val word: RecyclerView = root.findViewById(R.id.word_puzzle_word)
    val answer: TextView = root.findViewById(R.id.word_puzzle_answer)
    val letters: RecyclerView = root.findViewById(R.id.word_puzzle_letters)

    init {
        setRootTag(root)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWordPuzzleBinding =
            FragmentWordPuzzleBinding(null, inflater.inflate(R.layout.fragment_word_puzzle, parent, attachToParent))
    }
}
