package lists

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.model.billing.ShopItem
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Joins the shop's list to its items and its app bar. */
object ListSetup {

    /** The app bar is lifted while the list is scrolled away from its top. */
    fun bindAppBarLift(recyclerView: RecyclerView, owner: LifecycleOwner, appBar: AppBarLayout) {
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                appBar.isLifted = recyclerView.canScrollVertically(-1)
            }
        }
        recyclerView.addOnScrollListener(listener)
        owner.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = recyclerView.removeOnScrollListener(listener)
        })
    }

    /** Shows [items] in [recyclerView] as [config] says, each new list as it comes, in [scope]. */
    fun bindItems(recyclerView: RecyclerView, scope: CoroutineScope, items: Flow<List<ShopItem>>, config: ShopListConfig) {
        val adapter = ShopListAdapter(config)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        scope.launch { items.collect { adapter.submitList(it) } }
    }

    private class ShopListAdapter(private val config: ShopListConfig) : ListAdapter<ShopItem, ShopItemHolder>(config.store) {
        override fun getItemViewType(position: Int): Int = config.viewType(getItem(position)) as Int
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): ShopItemHolder =
            config.holderFactory(parent, viewType) as ShopItemHolder
        override fun onBindViewHolder(holder: ShopItemHolder, position: Int) = holder.bind(getItem(position))
    }
}
