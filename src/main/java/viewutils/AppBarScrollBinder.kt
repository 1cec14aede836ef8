/*
 * Attaches a scroll listener to a NestedScrollView and removes it when the owner's lifecycle is
 * destroyed.
 */
package viewutils

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Scroll listeners that live as long as a view lifecycle. */
object AppBarScrollBinder {
    fun bindScroll(scrollView: NestedScrollView, owner: LifecycleOwner, listener: NestedScrollView.OnScrollChangeListener) {
        scrollView.setOnScrollChangeListener(listener)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // The typed null picks NestedScrollView's own listener setter rather than View's.
            override fun onDestroy(owner: LifecycleOwner) = scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        })
    }
}
