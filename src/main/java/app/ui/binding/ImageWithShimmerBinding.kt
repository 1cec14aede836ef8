package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.belriria.student.R

/** The binding of layout image_with_shimmer: an image under the shimmer shown while it loads. */
class ImageWithShimmerBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    val image: ImageView = root.findViewById(R.id.image)
    val shimmerLayout: FrameLayout = root.findViewById(R.id.shimmer_layout)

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
}
