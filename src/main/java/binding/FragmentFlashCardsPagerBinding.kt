package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import com.belriria.student.R

/** The binding of layout fragment_flash_cards_pager: the instruction, the cards and the next button. */
class FragmentFlashCardsPagerBinding(bindingComponent: Any?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    val instruction: TextView = root.findViewById(R.id.flash_cards_instruction)
    val viewPager: ViewPager2 = root.findViewById(R.id.flash_cards_view_pager)
    val nextButton: Button = root.findViewById(R.id.flash_cards_next_button)

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
    }

    override fun hasPendingBindings(): Boolean = false

    override fun executeBindings() {
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFlashCardsPagerBinding =
            FragmentFlashCardsPagerBinding(null, inflater.inflate(R.layout.fragment_flash_cards_pager, parent, attachToParent))
    }
}
