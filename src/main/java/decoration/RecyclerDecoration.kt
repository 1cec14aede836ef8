package decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** A divider line between the rows of a vertical list. */
class RecyclerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
