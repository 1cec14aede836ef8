package binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of fragment_drag_and_drop: the answer's words and the options to place. */
class FragmentDragAndDropBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {
    val answer: RecyclerView = root.findViewById(R.id.drag_and_drop_answer)
    val options: RecyclerView = root.findViewById(R.id.drag_and_drop_options)

    init {
        setRootTag(root)
    }
}

/** The binding of fragment_picture_finder: the question, the picture, the next button and the results. */
class FragmentPictureFinderBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {
    val question: TextView = root.findViewById(R.id.picture_finder_question)
    val image: ImageView = root.findViewById(R.id.picture_finder_image)
    val next: Button = root.findViewById(R.id.picture_finder_next)
    val results: LinearLayout = root.findViewById(R.id.picture_finder_results)

    init {
        setRootTag(root)
    }
}

/** The binding of answers_view: the list of a video exercise's answers. */
class AnswersViewBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {
    val answers: RecyclerView = root as RecyclerView

    init {
        setRootTag(root)
    }
}

/** The binding of fragment_youtube_chooser: the video's button and the answers. */
class FragmentYoutubeChooserBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {
    val video: Button = root.findViewById(R.id.youtube_chooser_video)
    val answersView: AnswersViewBinding = DataBindingUtil.bind(root.findViewById(R.id.youtube_chooser_answers))!!

    init {
        setRootTag(root)
    }
}
