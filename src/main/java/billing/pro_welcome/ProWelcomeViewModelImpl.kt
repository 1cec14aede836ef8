package billing.pro_welcome

import action.ActionChannel
import action.ActionChannelFactory
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import base.BaseViewModelImpl
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import com.belriria.student.model.user.CouponType
import com.belriria.student.model.user.User
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import permission.PermissionResult

/**
 * The welcome after a purchase: back no longer leads to the shop; on closing, a user who bought
 * from the onboarding (or redeemed a pro coupon there) without an account signs in first, then
 * push notifications are checked (and offered once when off) before the shop closes with the
 * subscription.
 */
class ProWelcomeViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
) : BaseViewModelImpl(crashlytics, userRepository), ProWelcomeView {

    override val actions: ActionChannel<ProWelcomeAction> = ActionChannelFactory.create(this)

    override val userFlow: StateFlow<User?> = userRepository.observeUserById(CURRENT_USER_ID)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private var mode = ShopActivityMode.DASHBOARD

    init {
        actions.send(ProWelcomeAction.DisableBackNavigation)
    }

    private val hasTrial: Boolean get() = userFlow.value?.subscriptionState?.payment?.product?.hasTrialPeriod == true

    override fun showShop(mode: ShopActivityMode) {
        this.mode = mode
    }

    override fun close() {
        val user = userFlow.value
        if (mode == ShopActivityMode.ONBOARDING && user?.isRegistered != true) {
            val type = when {
                user?.promotionCode?.coupon?.type == CouponType.PRO -> ThirdPartyLoginType.ProWelcomeType.COUPON
                hasTrial -> ThirdPartyLoginType.ProWelcomeType.TRIAL
                else -> ThirdPartyLoginType.ProWelcomeType.NO_TRIAL
            }
            actions.send(ProWelcomeAction.NavigateToThirdPartyLogin(type))
        } else {
            actions.send(ProWelcomeAction.CheckPushNotificationPermission)
        }
    }

    /** Off at the check: the user is asked once; otherwise (on, or answered) the shop closes. */
    override fun onPushNotificationPermissionResult(enabled: PermissionResult, isPermissionCheck: Boolean) {
        actions.send(
            if (enabled == PermissionResult.DENIED && isPermissionCheck) ProWelcomeAction.NavigateToEnablePushNotifications(hasTrial)
            else ProWelcomeAction.Close,
        )
    }

    override fun dismissPushNotificationsPrompt() = actions.send(ProWelcomeAction.Close)

    override fun cancelB2cProfileChange() = actions.send(ProWelcomeAction.Close)

    private companion object {
        const val CURRENT_USER_ID = 100L
    }
}
