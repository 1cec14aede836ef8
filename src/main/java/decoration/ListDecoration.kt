package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space around each row of a list: [horizontal] dp at its sides, [vertical] dp above and below. */
class ListDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = parent.resources.displayMetrics.density
        val sides = (horizontal * density).toInt()
        val ends = (vertical * density).toInt()
        outRect.set(sides, ends, sides, ends)
    }
}
