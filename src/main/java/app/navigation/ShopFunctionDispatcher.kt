/*
 * Holds nine one-argument mappings chosen by kind, mostly reading a field or converting a value;
 * kinds 3 and 6 only call a method and return Unit, while the others return their result.
 */
package app.navigation

import android.content.Context
import android.content.ContextWrapper
import androidx.navigation.NavOptionsBuilder
import app.chatbot.ChatItem
import app.items.ConsentModeItemFactory
import app.items.ListItem
import app.onboarding.OnboardingCtaModel
import app.user.UserEntity
import com.belriria.student.model.billing.ShopItem
import com.belriria.student.model.billing.ShopItem.BannerItem
import com.belriria.student.model.billing.ShopItem.FooterItem
import com.belriria.student.model.billing.ShopItem.ProductItem
import com.belriria.student.model.billing.ShopItem.TitleItem
import n2.f_2
import zd.e0_2

class ShopFunctionDispatcher(
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // View type of a shop item
            0 -> return when (p1 as ShopItem) {
                is TitleItem   -> 0
                is ProductItem -> 1
                is BannerItem  -> 2
                is FooterItem  -> 3
            }
            1 -> return (p1 as UserEntity?)?.name
            // Returns null for a context that is not a ContextWrapper.
            2 -> return ((p1 as Context) as? ContextWrapper)?.baseContext
            3 -> { (p1 as NavOptionsBuilder).d() }
            4 -> return (p1 as ChatItem).itemViewType
            5 -> return ConsentModeItemFactory.create(p1 as ListItem)
            6 -> { (p1 as f_2).i() }
            7 -> return (p1 as OnboardingCtaModel).label
            else -> return p1 as? e0_2
        }
        return Unit
    }
}
