package app.ui.binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R

/** The binding of fragment_fill_the_gap: the instruction, the video's button, the gapped text and the options. */
class FillTheGapBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {
    val instruction: TextView = root.findViewById(R.id.fill_the_gap_instruction)
    val video: Button = root.findViewById(R.id.fill_the_gap_video)
    val solvingText: TextView = root.findViewById(R.id.fill_the_gap_text)
    val options: RecyclerView = root.findViewById(R.id.fill_the_gap_options)

    init {
        setRootTag(root)
    }
}
