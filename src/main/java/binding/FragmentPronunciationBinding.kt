/*
 * Exposes the pronunciation screen's views, found by id when the binding is built. It also exposes
 * the microphone permission blocker laid over them, as that layout's own
 * FragmentMicrophonePermissionBinding, so callers can show or hide it and wire its settings
 * button. inflate builds the layout and passes its root in.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/**
 * The binding of layout fragment_pronunciation: the expression, the play and record buttons, the
 * result, and the microphone permission's blocker over them (fragment_microphone_permission).
 */
class FragmentPronunciationBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val expression: TextView = root.findViewById(R.id.pronunciation_expression)
    val translation: TextView = root.findViewById(R.id.pronunciation_translation)
    val playButton: Button = root.findViewById(R.id.pronunciation_play)
    val recordButton: Button = root.findViewById(R.id.pronunciation_record)
    val result: TextView = root.findViewById(R.id.pronunciation_result)
    /**
     * DataBindingUtil.bind returns null when the view has no generated binding. The !! then makes
     * construction throw a NullPointerException instead of leaving blocker null.
     */
    val blocker: FragmentMicrophonePermissionBinding = DataBindingUtil.bind(root.findViewById(R.id.pronunciation_blocker))!!

    init {
        setRootTag(root)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPronunciationBinding =
            FragmentPronunciationBinding(null, inflater.inflate(R.layout.fragment_pronunciation, parent, attachToParent))
    }
}
