package pricing

import com.android.billingclient.api.ProductDetails

/**
 * The phase whose price the subscription is sold at: the recurring phase of the first offer
 * (after any free or reduced intro phase), else its last phase.
 */
fun List<ProductDetails.SubscriptionOfferDetails>.selectPhase(): ProductDetails.PricingPhase? =
    firstOrNull()?.pricingPhases?.pricingPhaseList?.let { phases ->
        phases.firstOrNull { it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING } ?: phases.lastOrNull()
    }
