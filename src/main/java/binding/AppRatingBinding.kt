package binding

import android.view.View
import android.widget.Button
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout app_rating: the prompt to rate the app in its store, or later. */
class AppRatingBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val rateButton: Button = root.findViewById(R.id.app_rating_rate)
    val laterButton: Button = root.findViewById(R.id.app_rating_later)

    init {
        setRootTag(root)
    }
}
