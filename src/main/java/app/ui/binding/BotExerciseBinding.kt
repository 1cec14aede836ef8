/*
 * Fills a chatbot exercise row from a BotExerciseMessage: the title text, plus one inflated row
 * per option, each wired to the stored callbacks. ChatItemBinding calls bindItem when pending
 * bindings execute. Each callback setter marks the binding dirty through invalidateAll, so the
 * rows are rebuilt after a callback changes.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.chatbot.BotExerciseMessage
import app.chatbot.BotMessage
import app.chatbot.setOnOutsideTouchListener
import com.belriria.student.R

/**
 * The binding of layout item_chatbot_exercise_message: an exercise the AI bot sets, its title and
 * its options (each with an audio button); a tap on an option goes to [onClick].
 */
class BotExerciseBinding(bindingComponent: DataBindingComponent?, root: View) :
    ChatItemBinding<BotExerciseMessage>(bindingComponent, root, BotExerciseMessage::class.java) {

    val avatar: ImageView = root.findViewById(R.id.avatar)
    val title: TextView = root.findViewById(R.id.title)
    val options: LinearLayout = root.findViewById(R.id.options)

    /**
     * The option lambdas read these fields at click time, so a callback set after binding still
     * takes effect. While a callback is null, the click does nothing.
     */
    private var onAudioClick: ((BotMessage) -> Unit)? = null
    private var onClick: ((BotMessage) -> Unit)? = null
    private var onOutsideTouch: (() -> Unit)? = null

    fun setOnAudioClick(onAudioClick: (BotMessage) -> Unit) {
        this.onAudioClick = onAudioClick
        // invalidateAll sets the dirty flag and requests a rebind, which runs bindItem again.
        invalidateAll()
    }

    fun setOnClick(onClick: (BotMessage) -> Unit) {
        this.onClick = onClick
        invalidateAll()
    }

    fun setOnOutsideTouch(onOutsideTouch: () -> Unit) {
        this.onOutsideTouch = onOutsideTouch
        invalidateAll()
    }

    override fun bindItem(item: BotExerciseMessage) {
        title.text = item.title
        onOutsideTouch?.let(title::setOnOutsideTouchListener)
        // Rows are rebuilt on every bind; without clearing, each rebind would append a duplicate
        // set of options.
        options.removeAllViews()
        val inflater = LayoutInflater.from(root.context)
        // A null options list shows no rows.
        item.options.orEmpty().forEach { option ->
            val row = inflater.inflate(R.layout.item_chatbot_exercise_option, options, false)
            row.findViewById<TextView>(R.id.label).text = option.label
            // Only the label takes the click, and it passes this option itself to onClick.
            row.findViewById<View>(R.id.label).setOnClickListener { onClick?.invoke(option) }
            row.findViewById<View>(R.id.action_button).setOnClickListener { onAudioClick?.invoke(option) }
            // GONE rather than INVISIBLE, so a hidden divider takes no space.
            row.findViewById<View>(R.id.divider).visibility = if (option.showDivider) View.VISIBLE else View.GONE
            options.addView(row)
        }
    }
}
