package price

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Formats store prices for the user's locale. */
class PriceAdapter(private val locale: Locale = Locale.getDefault()) {

    fun formatPrice(price: Double, currencyCode: String): String =
        NumberFormat.getCurrencyInstance(locale).apply { currency = Currency.getInstance(currencyCode) }.format(price)

    /** The price of [months] months, per month. */
    fun formatPriceAt(months: Int, price: Double, currencyCode: String): String =
        formatPrice(price / months.coerceAtLeast(1), currencyCode)

    /** An introductory price paid [cycles] times over [period] months, per month, as a plain amount. */
    fun formatIntroPrice(cycles: Int, price: Double, period: Long): String =
        NumberFormat.getNumberInstance(locale).apply { minimumFractionDigits = 2; maximumFractionDigits = 2 }
            .format(price * cycles / period.coerceAtLeast(1))
}
