/*
 * Finds the gapped text by id and binds the root of the included user_input_view as a
 * SpeechInputBinding, so the blanks screen's holder reaches the input's own views through
 * userInput.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.ui.binding.SpeechInputBinding
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout fragment_blanks: the gapped text and the answer input it includes (user_input_view). */
class FragmentBlanksBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val solvingField: TextView = root.findViewById(R.id.blanks_text)
    /**
     * The !! makes construction throw if DataBindingUtil.bind yields null for that view.
     */
    val userInput: SpeechInputBinding = DataBindingUtil.bind(root.findViewById(R.id.blanks_user_input))!!

    init {
        setRootTag(root)
    }

    companion object {
        /**
         * Java callers reach inflate without going through Companion; the component passed is
         * null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBlanksBinding =
            FragmentBlanksBinding(null, inflater.inflate(R.layout.fragment_blanks, parent, attachToParent))
    }
}
