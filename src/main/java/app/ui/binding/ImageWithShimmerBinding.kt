package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import com.belriria.student.R

/** The binding of layout image_with_shimmer: an image under the shimmer shown while it loads. */
class ImageWithShimmerBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewLookupBinding(bindingComponent, root) {

    val image: ImageView = root.findViewById(R.id.image)
    val shimmerLayout: FrameLayout = root.findViewById(R.id.shimmer_layout)

    init {
        setRootTag(root)
    }
}
