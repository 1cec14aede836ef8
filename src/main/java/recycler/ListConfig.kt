package recycler

import adapter.ItemAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** How a list of plain items shows them: the adapter, and how two items (and their contents) compare. */
class ListConfig(
    val adapter: ItemAdapter,
    val areItemsTheSame: (Any?, Any?) -> Boolean,
    val areContentsTheSame: (Any?, Any?) -> Boolean,
)

/** Shows the lists that [items] emits in this RecyclerView through [config]'s adapter, while [scope] lives. */
fun RecyclerView.bindItems(scope: CoroutineScope, items: Flow<List<*>>, config: ListConfig): Job {
    adapter = config.adapter
    return scope.launch { items.collect { config.adapter.submitList(it, config.areItemsTheSame, config.areContentsTheSame) } }
}
