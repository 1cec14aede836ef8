/*
 * Finds the flash card pager screen's instruction, ViewPager2 and next button by id once; it sets
 * no adapter and no listener, so paging through the cards and the button's action belong to the
 * screen that holds it.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout fragment_flash_cards_pager: the instruction, the cards and the next button. */
class FragmentFlashCardsPagerBinding(bindingComponent: Any?, root: View) :
    ViewLookupBinding(bindingComponent, root) {

    val instruction: TextView = root.findViewById(R.id.flash_cards_instruction)
    /**
     * The pager's adapter is set from outside this binding.
     */
    val viewPager: ViewPager2 = root.findViewById(R.id.flash_cards_view_pager)
    val nextButton: Button = root.findViewById(R.id.flash_cards_next_button)

    init {
        setRootTag(root)
    }

    companion object {
        /**
         * Static for Java callers; the component passed is null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFlashCardsPagerBinding =
            FragmentFlashCardsPagerBinding(null, inflater.inflate(R.layout.fragment_flash_cards_pager, parent, attachToParent))
    }
}
