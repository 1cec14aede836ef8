/*
 * Binds one situation summary item of the chat list. Its views are found by id in the root, and
 * bindItem copies the item's name, role and summary text into them.
 */
package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.chatbot.SituationSummaryItem
import com.belriria.student.R

/** The binding of layout item_chatbot_situation_summary: the AI partner's picture, name, role and situation. */
class SituationSummaryBinding(bindingComponent: DataBindingComponent?, root: View) :
    ChatItemBinding<SituationSummaryItem>(bindingComponent, root, SituationSummaryItem::class.java) {

    /**
     * The picture is a nested binding built over the image_with_shimmer view; bindItem does not
     * set it.
     */
    val imageWithShimmer = ImageWithShimmerBinding(bindingComponent, root.findViewById(R.id.image_with_shimmer))
    val name: TextView = root.findViewById(R.id.name)
    val role: TextView = root.findViewById(R.id.role)
    val summaryText: TextView = root.findViewById(R.id.summary_text)

    override fun bindItem(item: SituationSummaryItem) {
        name.text = item.name
        role.text = item.role
        summaryText.text = item.summaryText
    }
}
