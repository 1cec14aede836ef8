/*
 * Finds one expression page's texts and its favourite and playback buttons by id once; it binds no
 * data, so the page holding it sets the text, the translation and the buttons' actions.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout fragment_expression: one expression's page. */
class FragmentExpressionBinding(bindingComponent: Any?, root: View) :
    ViewLookupBinding(bindingComponent, root) {

    val expressionText: TextView = root.findViewById(R.id.expression_text)
    val translationText: TextView = root.findViewById(R.id.expression_translation)
    /**
     * The fields are non-null, so a layout lacking any of these ids makes construction throw.
     */
    val favouriteButton: ImageButton = root.findViewById(R.id.expression_favourite_button)
    val playbackButton: ImageButton = root.findViewById(R.id.expression_playback_button)

    init {
        setRootTag(root)
    }

    companion object {
        /**
         * Gives Java a static inflate; the new binding's component is null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentExpressionBinding =
            FragmentExpressionBinding(null, inflater.inflate(R.layout.fragment_expression, parent, attachToParent))
    }
}
