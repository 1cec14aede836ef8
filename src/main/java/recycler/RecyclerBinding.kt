/*
 * bind makes a ConfiguredListAdapter from an AdapterConfig and attaches it. It also sets a
 * vertical LinearLayoutManager, but only when the view has none. It then submits each list the
 * flow emits, inside the given scope.
 */
package recycler

import android.view.ViewGroup
import adapter.BindingViewHolder
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Shows the lists that [items] emits in this RecyclerView, with rows made as [config] says. */
fun <T> RecyclerView.bind(scope: CoroutineScope, items: Flow<List<T>>, config: AdapterConfig<T>) {
    val adapter = ConfiguredListAdapter(config)
    if (layoutManager == null) layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
    this.adapter = adapter
    // No Job is returned, so collection stops only when scope is cancelled.
    scope.launch { items.collect { adapter.submitList(it) } }
}

/** Adds [decoration] to this RecyclerView. */
fun RecyclerView.decorate(decoration: RecyclerView.ItemDecoration) {
    addItemDecoration(decoration)
}

private class ConfiguredListAdapter<T>(private val config: AdapterConfig<T>) :
    ListAdapter<T, BindingViewHolder<T>>(config.diffCallback) {

    /**
     * The factory must return a BindingViewHolder of this item type; anything else throws
     * ClassCastException when a row is created.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<T> =
        config.viewHolderFactory(parent, viewType) as BindingViewHolder<T>

    override fun onBindViewHolder(holder: BindingViewHolder<T>, position: Int) = holder.bind(getItem(position))
}
