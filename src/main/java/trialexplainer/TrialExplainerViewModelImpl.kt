/*
 * Turns the explainer's button taps into actions on one channel, which ObserveTrialCoroutine
 * collects, and keeps the sales position that the start-trial action passes on.
 */
package trialexplainer

import action.ActionChannel
import action.ActionChannelFactory
import app.user.repository.UserRepository
import base.BaseViewModelImpl
import com.belriria.student.model.billing.sales.SalesPosition
import crashlytics.CrashlyticsLogger

class TrialExplainerViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
) : BaseViewModelImpl(crashlytics, userRepository), TrialExplainerViewModel {

    override val actions: ActionChannel<TrialExplainerAction> = ActionChannelFactory.create(this)

    /**
     * It stays SHOP until initialize is called, and onStartTrialClicked sends whatever value it
     * holds at that time.
     */
    private var source: SalesPosition = SalesPosition.SHOP

    override fun initialize(source: SalesPosition) {
        this.source = source
    }

    /**
     * Back and close only send actions, and the collector decides between popping the back stack
     * and finishing the activity.
     */
    override fun onBackClicked() = actions.send(TrialExplainerAction.Back)

    override fun onCloseClicked() = actions.send(TrialExplainerAction.Close)

    /** The trial starts with the purchase of a subscription in the shop, opened for the same position. */
    override fun onStartTrialClicked() = actions.send(TrialExplainerAction.NavigateToShop(source))
}
