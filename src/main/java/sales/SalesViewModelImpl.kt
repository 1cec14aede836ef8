/*
 * setSalesMode either starts a fetch or sets the offer directly, and navigation leaves as one-off
 * events on actions. onStart waits for the first non-null offer, marks its notification read, then
 * tracks the showing through sendSalesShownAnalyticsEvent. That method is written in
 * continuation-passing form so it can pause while the offer is awaited. The stored salesMode feeds
 * refresh, the purchase position and the analytics state.
 */
package sales

import action.ActionChannel
import action.ActionChannelFactory
import analytics.AnalyticsParams
import analytics.SalesShownEvent
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import base.BaseViewModel
import base.BaseViewModelImpl
import billing.ProductRepository
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import crashlytics.CrashlyticsLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import notification.NotificationRepository
import subscription.SubscriptionRepository
import tracking.Analytics

/**
 * The sales offer of a position (fetched from the server, or handed in already loaded): its
 * notification is marked read, its showing is tracked, and a purchase goes to the trial explainer
 * (offers with a trial) or to the shop.
 */
class SalesViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    val subscriptionRepository: SubscriptionRepository,
    val notificationRepository: NotificationRepository,
    private val productRepository: ProductRepository,
    private val analytics: Analytics,
) : BaseViewModelImpl(crashlytics, userRepository), SalesViewModel {

    override val actions: ActionChannel<SalesUiEvent> = ActionChannelFactory.create(this)

    val mutableSalesInfo = MutableStateFlow<SalesInfo?>(null)
    override val salesInfo: StateFlow<SalesInfo?> = mutableSalesInfo.asStateFlow()
    private val mutableLoading = MutableStateFlow(false)
    override val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()
    /**
     * Eager sharing keeps value current without collectors, because onPurchaseClicked reads it
     * directly. It stays false while there is no offer.
     */
    override val trialAvailable: StateFlow<Boolean> = mutableSalesInfo.map { it?.trialAvailable == true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private var salesMode: SalesMode? = null
    /**
     * It is cancelled before each new fetch, so a slower older response cannot overwrite a newer
     * offer.
     */
    private var fetchJob: Job? = null

    /** The offer last shown, with the position it was fetched for. */
    var savedSalesInfo: SalesInfo? = null
        private set

    /**
     * Preloaded mode leaves loading and savedSalesInfo untouched. Only fetch mode starts a
     * request.
     */
    override fun setSalesMode(salesMode: SalesMode) {
        this.salesMode = salesMode
        when (salesMode) {
            is SalesMode.FetchByPosition -> fetch(salesMode.salesPosition)
            is SalesMode.Preloaded -> mutableSalesInfo.value = salesMode.salesInfo
        }
    }

    private fun fetch(salesPosition: SalesPosition) {
        fetchJob?.cancel()
        mutableLoading.value = true
        fetchJob = viewModelScope.launch {
            // On an error only the loading flag is cleared, so the last offer stays shown.
            processErrors(subscriptionRepository.getSalesInfo(salesPosition)) { scope ->
                scope.onError { mutableLoading.value = false }
            }.collectLatest { value ->
                saveSalesInfo(value.copy(salesPosition = salesPosition))
                // The shown offer keeps the server's position, while only the saved copy carries
                // the requested one. A fetched offer with a null position makes onPurchaseClicked
                // fall back to salesMode.
                mutableSalesInfo.value = value
                mutableLoading.value = false
            }
        }
    }

    fun <T> processErrors(flow: Flow<T>, errorHandler: (BaseViewModel.ClientScope) -> Unit): Flow<T> =
        withErrorHandling(flow, errorHandler)

    suspend fun saveSalesInfo(salesInfo: SalesInfo) {
        savedSalesInfo = salesInfo
    }

    /** Once an offer is there: its notification is read and its showing tracked. */
    override fun onStart() {
        viewModelScope.launch {
            val info = salesInfo.filterNotNull().first()
            // The read result is discarded. The empty handler and catch swallow its errors, so
            // tracking still runs afterwards.
            info.notificationId?.let { id ->
                processErrors(notificationRepository.readNotification(id)) { }.catch { }.collect { }
            }
            // State null lets the method derive PRELOADED or FETCHED from salesMode.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> sendSalesShownAnalyticsEvent(null, continuation) }
        }
    }

    /**
     * Tracks the shown offer, as a suspending call in continuation-passing form: [completion] is
     * the caller's continuation, or this call's own [SendSalesShownContinuation] when it resumes
     * after waiting for the offer.
     */
    fun sendSalesShownAnalyticsEvent(state: AnalyticsParams.Sales.State?, completion: Continuation<Any?>): Any? {
        // A label with the sign bit set marks a resumption of this call. The bit is cleared and
        // the existing state object is reused; otherwise a new one wraps completion.
        val continuation = if (completion is SendSalesShownContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            completion
        } else {
            SendSalesShownContinuation(this, completion)
        }
        when (continuation.label) {
            0 -> {
                // An explicit state wins. Otherwise Preloaded gives PRELOADED, and any other mode,
                // including null, gives FETCHED.
                continuation.salesState = state
                    ?: if (salesMode is SalesMode.Preloaded) AnalyticsParams.Sales.State.PRELOADED else AnalyticsParams.Sales.State.FETCHED
                // The label is set before the wait starts, so a later resume lands in branch 1.
                continuation.label = 1
                val offer = suspend { salesInfo.filterNotNull().first() }.startCoroutineUninterceptedOrReturn(continuation)
                // Returning the marker suspends the caller. A resume re-enters here with the
                // result already stored.
                if (offer === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                // An immediate offer is stored the same way a resume would store it.
                continuation.result = Result.success(offer)
            }
            1 -> Unit
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        @Suppress("UNCHECKED_CAST")
        val offer = (continuation.result as Result<Any?>).getOrThrow() as SalesInfo
        val event = SalesShownEvent(
            position = (offer.salesPosition ?: (salesMode as? SalesMode.FetchByPosition)?.salesPosition)?.name ?: "",
            productId = offer.product.id,
            state = continuation.salesState!!,
        )
        continuation.event = event
        analytics.track(event)
        // Unit tells the caller the call completed without suspending.
        return Unit
    }

    /**
     * Preloaded mode has nothing to refetch, so this is a no-op there.
     */
    override fun onRefresh() {
        (salesMode as? SalesMode.FetchByPosition)?.let { fetch(it.salesPosition) }
    }

    override fun onPurchaseClicked() {
        // The position comes from the offer, then from the fetch mode, then defaults to SHOP.
        val position = salesInfo.value?.salesPosition ?: (salesMode as? SalesMode.FetchByPosition)?.salesPosition ?: SalesPosition.SHOP
        actions.send(
            if (trialAvailable.value) SalesUiEvent.OpenTrialExplainer(SalesToTrialExplainerFragmentAction(position))
            else SalesUiEvent.OpenShop(SalesToShopFragmentAction(true, position)),
        )
    }

    /** A purchase the server finds for the user makes the current user pro: the offer closes. */
    override fun onRestoreClicked() {
        // Loading is cleared by an error or by the first result, whatever it is.
        mutableLoading.value = true
        viewModelScope.launch {
            processErrors(productRepository.restorePurchases()) { scope -> scope.onError { mutableLoading.value = false } }
                .collect { restored ->
                    mutableLoading.value = false
                    // A false result only clears loading and leaves the screen open.
                    if (restored) {
                        // The cached user is marked pro and refreshed before the close event, so
                        // the next screen sees the new state.
                        userRepository.updateUser(userRepository.getCurrentUser().copy(isPro = true))
                        userRepository.refreshUser()
                        actions.send(SalesUiEvent.Close)
                    }
                }
        }
    }

    override fun onBackClicked() = actions.send(SalesUiEvent.Close)
}
