// Stands in for the app's backend server: its sales-offer and promotion-code endpoints, in process,
// over the records of dashboard.json beside this file (the offered products come from ProductApi).
// Redeeming a code only records the use of the code; it grants no purchase.
package api

import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.user.CouponType
import com.belriria.student.network.error.BelririaApiError
import com.google.gson.Gson
import java.io.InputStreamReader

class SalesApi(private val productApi: ProductApi, data: SalesData = load()) {

    class SalesRecord(
        val position: String,
        val title: String,
        val productId: String,
        val trialAvailable: Boolean,
        val notificationId: Long?,
    )

    class PromotionCodeRecord(val code: String, val couponType: String, val uses: Int)

    class SalesData(val sales: List<SalesRecord>, val promotionCodes: List<PromotionCodeRecord>)

    private val sales = data.sales
    private val usesLeft = data.promotionCodes.associate { it.code to it.uses }.toMutableMap()
    private val couponTypes = data.promotionCodes.associate { it.code to CouponType.valueOf(it.couponType) }

    /** The offer for [position]; a position without an offer is a server error. */
    fun getSalesInfo(position: SalesPosition): SalesInfo {
        val record = sales.firstOrNull { it.position == position.name }
            ?: throw BelririaApiError(NOT_FOUND, "No offer for $position")
        val product = productApi.getProducts().first { it.id == record.productId }
        return SalesInfo(record.title, product, record.trialAvailable, record.notificationId, position)
    }

    /** Redeems [code] (case does not matter) if it is known and has uses left. */
    fun redeem(code: String): PromotionCodeResult {
        val key = usesLeft.keys.firstOrNull { it.equals(code.trim(), ignoreCase = true) }
            ?: throw BelririaApiError(INVALID_CODE, "Unknown promotion code")
        val left = usesLeft.getValue(key)
        if (left <= 0) throw BelririaApiError(CODE_USED_UP, "Promotion code already used")
        usesLeft[key] = left - 1
        return PromotionCodeResult(key, PromotionCodeResult.Coupon(couponTypes.getValue(key)))
    }

    companion object {
        const val NOT_FOUND = 404
        const val INVALID_CODE = 602
        const val CODE_USED_UP = 606

        fun load(resource: String = "/api/dashboard.json"): SalesData =
            SalesApi::class.java.getResourceAsStream(resource)!!.use {
                Gson().fromJson(InputStreamReader(it, Charsets.UTF_8), SalesData::class.java)
            }
    }
}
