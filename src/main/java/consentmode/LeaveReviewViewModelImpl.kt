package consentmode

import action.ActionChannel
import action.ActionChannelFactory
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import base.BaseViewModel
import base.BaseViewModelImpl
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** The consent sheet: one row per consent the stored user holds; a toggle saves it on the server. */
class LeaveReviewViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
) : BaseViewModelImpl(crashlytics, userRepository) {

    val actions: ActionChannel<ConsentModeAction> = ActionChannelFactory.create(this)

    /** The current user's consents, listed again after each change. */
    fun observeItems(): Flow<List<ConsentItem>> = userRepository.observeUserById(100L)
        .filterNotNull()
        .map { user ->
            listOf(
                ConsentItem(ConsentKind.MARKETING, user.isMarketingConsentAccepted),
                ConsentItem(ConsentKind.ANALYTICAL, user.isAnalyticalConsentAccepted),
            )
        }
        .distinctUntilChanged()

    /** Saves [accepted] for the row's consent, the other consent as stored ("updateConsentUserSettings"). */
    fun onConsentChanged(item: ConsentItem, accepted: Boolean) {
        val scope = BaseViewModel.ClientScope(viewModelScope, crashlytics)
        scope.onError { actions.send(ConsentModeAction.UpdateFailed) }
        scope.launchNamed("updateConsentUserSettings") {
            val user = userRepository.getCurrentUser()
            userRepository.updateConsent(
                marketing = if (item.kind == ConsentKind.MARKETING) accepted else user.isMarketingConsentAccepted,
                analytical = if (item.kind == ConsentKind.ANALYTICAL) accepted else user.isAnalyticalConsentAccepted,
            ).collect()
        }
    }
}
