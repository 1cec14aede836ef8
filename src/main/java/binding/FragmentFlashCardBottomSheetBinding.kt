/*
 * Finds one flash card's texts and its close, play and favourite buttons by id in the bottom
 * sheet's layout; it binds no data, so the sheet's holder fills the texts and sets each button's
 * action.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout fragment_flash_card_bottom_sheet: one flash card in a sheet. */
class FragmentFlashCardBottomSheetBinding(bindingComponent: Any?, root: View) :
    ViewLookupBinding(bindingComponent, root) {

    /**
     * All five fields are non-null, so a missing id throws during construction.
     */
    val closeButton: ImageButton = root.findViewById(R.id.flash_card_close_button)
    val expressionText: TextView = root.findViewById(R.id.flash_card_expression)
    val translationText: TextView = root.findViewById(R.id.flash_card_translation)
    val playButton: ImageButton = root.findViewById(R.id.flash_card_play_button)
    val favouriteButton: ImageButton = root.findViewById(R.id.flash_card_favourite_button)

    init {
        setRootTag(root)
    }

    companion object {
        /**
         * Static for Java callers; the component passed is null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFlashCardBottomSheetBinding =
            FragmentFlashCardBottomSheetBinding(null, inflater.inflate(R.layout.fragment_flash_card_bottom_sheet, parent, attachToParent))
    }
}
