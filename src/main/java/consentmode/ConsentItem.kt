package consentmode

import androidx.annotation.StringRes
import com.belriria.student.R

/** The consents the user's account stores (User.isMarketingConsentAccepted, isAnalyticalConsentAccepted). */
enum class ConsentKind(@StringRes val title: Int) {
    MARKETING(R.string.terms_marketing_consent),
    ANALYTICAL(R.string.terms_analytics_consent),
}

/** One row of the consent sheet: a consent and whether the user has given it. */
data class ConsentItem(val kind: ConsentKind, val isAccepted: Boolean)

/** What the consent sheet's view model asks its sheet to do. */
sealed class ConsentModeAction {
    /** Saving an answer failed: the rows show the stored answers again. */
    data object UpdateFailed : ConsentModeAction()
}
