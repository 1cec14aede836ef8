package recycler

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Shows [items] in the list through [adapter], each new list diffed against the last. */
fun <T : BindableItem> RecyclerView.bindItems(scope: CoroutineScope, items: Flow<List<T>>, adapter: BindingListAdapter<T>): Job {
    this.adapter = adapter
    return scope.launch { items.collect { adapter.submitList(it) } }
}

/** After each change of the list's rows, [onHasData] when it has rows, else [onEmpty]; while [owner] lives. */
fun RecyclerView.observeItemChanges(owner: LifecycleOwner, onHasData: () -> Unit, onEmpty: () -> Unit) {
    val adapter = adapter ?: return
    val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = report()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = report()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = report()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = report()
        private fun report() = if (adapter.itemCount > 0) onHasData() else onEmpty()
    }
    adapter.registerAdapterDataObserver(observer)
    owner.lifecycleScope.launch {
        try {
            kotlinx.coroutines.awaitCancellation()
        } finally {
            adapter.unregisterAdapterDataObserver(observer)
        }
    }
}

/** Lifts [appBar] while the list is scrolled away from its top; while [owner] lives. */
fun RecyclerView.liftAppBarOnScroll(owner: LifecycleOwner, appBar: AppBarLayout) {
    val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            appBar.isLifted = recyclerView.canScrollVertically(-1)
        }
    }
    addOnScrollListener(listener)
    owner.lifecycleScope.launch {
        try {
            kotlinx.coroutines.awaitCancellation()
        } finally {
            removeOnScrollListener(listener)
        }
    }
}
