/*
 * Gives a Lottie loading animation the colour of its button style. The style picks a colour
 * resource, which is resolved with the view's context and applied as a colour filter to every
 * layer.
 */
package bindingadapters

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat
import button.ButtonStyle
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.belriria.student.R

object StyleBindingAdapters {
    /** Tints a loading animation in the colour of the button [style] it belongs to. */
    @JvmStatic
    fun setStyle(view: LottieAnimationView, style: ButtonStyle) {
        // The when is used as a value, so it must cover all three styles; a new style won't
        // compile until it gets a colour here.
        val color = ContextCompat.getColor(view.context, when (style) {
            ButtonStyle.PRIMARY -> R.color.loading_button_primary
            ButtonStyle.SECONDARY -> R.color.loading_button_secondary
            ButtonStyle.GREY -> R.color.loading_button_grey
        })
        // KeyPath("**") matches every layer, and SRC_ATOP keeps each layer's alpha while replacing
        // its colour.
        view.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER,
            LottieValueCallback<ColorFilter>(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)))
    }
}
