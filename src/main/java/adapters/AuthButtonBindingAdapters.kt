package adapters

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import auth.AuthProvider
import com.belriria.student.R

/** The provider buttons' look: the background colour of each provider, and the loading state. */
object AuthButtonBindingAdapters {

    @JvmStatic
    fun setButtonBackground(view: View, style: AuthProvider?) {
        val color = when (style) {
            AuthProvider.FACEBOOK -> R.color.auth_button_facebook
            AuthProvider.GOOGLE -> R.color.auth_button_google
            AuthProvider.DKT -> R.color.auth_button_dkt
            AuthProvider.TRIAL, AuthProvider.NEPTUN, null -> R.color.auth_button_trial
        }
        view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, color))
    }

    /** A loading button takes no second tap. */
    @JvmStatic
    fun setButtonState(view: View, style: AuthProvider?, isLoading: Boolean) {
        view.isEnabled = style != null && !isLoading
    }
}
