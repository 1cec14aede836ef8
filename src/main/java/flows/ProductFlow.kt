package flows

import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take

/** The single product of a product query, from its first [count] answers. */
class ProductFlow(source: Flow<List<Product>>, count: Int) :
    Flow<Product> by source.take(count).mapNotNull({ it.firstOrNull() })
