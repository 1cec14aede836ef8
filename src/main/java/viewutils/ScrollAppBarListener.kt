package viewutils

import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout

/** Lifts the app bar while the content is scrolled away from its top. */
class ScrollAppBarListener(
    @Suppress("UNUSED_PARAMETER") unused: Any?,
    private val scrollView: NestedScrollView,
    private val appBarLayout: AppBarLayout,
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        appBarLayout.setLifted(scrollView.canScrollVertically(-1))
    }
}
