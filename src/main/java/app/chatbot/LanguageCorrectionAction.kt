/*
 * Navigation directions from the chatbot screen to language correction, carrying a
 * LanguageCorrectionArgs value.
 */
package app.chatbot

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionArgs
import java.io.Serializable

/**
 * As a data class, equality and copy use only correctionParams. actionId is fixed for every
 * instance.
 */
data class LanguageCorrectionAction(
    private val correctionParams: LanguageCorrectionArgs
) : NavDirections {
    override val actionId: Int = R.id.action_ChatbotFragment_to_LanguageCorrectionFragment
    /**
     * A new Bundle is built on each read. The type check is made at runtime: Parcelable comes
     * first, then Serializable, under the key "correction_params".
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(LanguageCorrectionArgs::class.java)) {
                result.putParcelable("correction_params", correctionParams as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LanguageCorrectionArgs::class.java)) {
                result.putSerializable("correction_params", correctionParams as Serializable)
            } else {
                // If the args type implements neither interface, reading arguments fails.
                throw UnsupportedOperationException(
                    LanguageCorrectionArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override fun toString(): String {
        return "ActionChatbotFragmentToLanguageCorrectionFragment(correctionParams=$correctionParams)"
    }
}
