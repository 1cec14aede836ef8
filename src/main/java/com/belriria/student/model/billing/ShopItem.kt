package com.belriria.student.model.billing

import com.belriria.student.model.billing.sales.SalesPosition

/** The rows of the shop list, one view type each. */
sealed class ShopItem {
    data object TitleItem : ShopItem()
    data class ProductItem(val product: Product?) : ShopItem()
    data class BannerItem(val salesPosition: SalesPosition) : ShopItem()
    data object FooterItem : ShopItem()
}
