package recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import settingslist.SettingsListAdapter

/** How a list shows its items: the adapter, the row factory for (parent, view type) and the diff. */
class ListBinding(
    val adapter: SettingsListAdapter,
    val createHolder: (ViewGroup, Int) -> RecyclerView.ViewHolder,
    val diffCallback: DiffUtil.ItemCallback<Any>,
)

/** Shows the lists that [items] emits in this RecyclerView, as [binding] says, while [scope] lives. */
fun RecyclerView.bindList(scope: CoroutineScope, items: Flow<List<Any>>, binding: ListBinding): Job {
    binding.adapter.setUp(binding.createHolder, binding.diffCallback)
    adapter = binding.adapter
    return scope.launch { items.collect { binding.adapter.submitList(it) } }
}
