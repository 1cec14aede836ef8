package contract

import action.ActionChannel
import base.BaseViewModel
import com.belriria.student.feature.institutional_user.institutional_login.CancelSubscriptionFaqType
import com.belriria.student.feature.institutional_user.institutional_login.DktLoginRequirement
import com.belriria.student.feature.institutional_user.institutional_login.InstitutionalLoginAction
import com.belriria.student.feature.institutional_user.institutional_login.InstitutionalLoginStep
import kotlinx.coroutines.flow.StateFlow

/** The institutional login screen: its step, its two buttons, the links in its text. */
interface InstitutionalLoginViewModel : BaseViewModel {
    val invitationCode: StateFlow<String?>
    val actions: ActionChannel<InstitutionalLoginAction>
    val step: StateFlow<InstitutionalLoginStep?>
    val isLoading: StateFlow<Boolean>

    /** The primary button's label argument (the verification countdown), null where the label has none. */
    val primaryButtonLabelParam: StateFlow<String?>
    val isPrimaryButtonEnabled: StateFlow<Boolean>

    fun onScreenStarted()
    fun onCancelSubscriptionFaqClosed()
    fun onPrimaryButtonClicked()
    fun updateState(
        faqType: CancelSubscriptionFaqType?,
        dktLoginRequirement: DktLoginRequirement?,
        step: InstitutionalLoginStep,
        authToken: String?,
        pollAuthToken: String?,
        isPro: Boolean
    )
    fun onSecondaryButtonClicked()
    fun onLinkClicked(url: String)
}
