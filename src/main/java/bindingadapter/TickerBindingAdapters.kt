package bindingadapter

import com.robinhood.ticker.TickerView

/** Binding adapters of the ticker views. */
object TickerBindingAdapters {

    /** Shows [value] in the ticker, animating from the previous one; nothing for null. */
    @JvmStatic
    fun setTickerValue(view: TickerView, value: String?) {
        view.setText(value ?: "")
    }
}
