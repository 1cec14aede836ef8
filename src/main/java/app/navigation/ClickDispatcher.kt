/*
 * Routes a view click to one of three actions picked by kind, casting target and payload to the
 * types that action expects, so a wrong pairing fails with ClassCastException on click.
 */
package app.navigation

import android.view.View
import app.adapter.BindingViewHolder
import app.chatbot.BotExerciseOption
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.OnBalloonClickListener
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.model.billing.ShopItem

class ClickDispatcher(
    private val kind: Int,
    private val target: Any,
    private val payload: Any?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val f = target as ShopFragment
                // Kind 0 buys the product of the clicked row's ProductItem; a null product throws.
                f.viewModel.purchaseProduct(
                    ((payload as BindingViewHolder).item as ShopItem.ProductItem).product!!,
                )
            }
            1 -> Balloon.e(target as OnBalloonClickListener, payload as Balloon, v)
            else -> (target as (BotExerciseOption) -> Unit)(payload as BotExerciseOption)
        }
    }
}
