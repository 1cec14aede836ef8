package lists

import androidx.recyclerview.widget.DiffUtil
import com.belriria.student.model.billing.ShopItem

/**
 * What the shop list is built from: [store] compares the rows, [holderFactory] makes a row's
 * holder from (parent, view type), [viewType] gives an item's view type.
 */
class ShopListConfig(
    val store: DiffUtil.ItemCallback<ShopItem>,
    val holderFactory: (Any, Any) -> Any,
    val viewType: (Any?) -> Any?,
)
