package app.binding

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belriria.student.R
import com.belriria.student.model.core.LessonType
import com.google.android.material.progressindicator.LinearProgressIndicator
import learning.LessonProgress

/** The binding adapters the layouts' bindings call: visibility, text, images and touch feedback. */
object BindingAdapters {

    /** Shown when [visible], else gone. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun show(view: View, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun setRootVisible(view: View, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun setViewVisibility(view: View, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun bindVisibility(view: View, visible: Boolean) = setVisible(view, visible)

    /** Shown when [visible], else invisible: the view keeps its place in the layout. */
    @JvmStatic
    fun bindLayerVisibility(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /** Gone when [gone], else shown. */
    @JvmStatic
    fun setGone(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        if (view.text?.toString() != text?.toString()) view.text = text
    }

    /** The theme's touch ripple over the view. */
    @JvmStatic
    fun setRipple(view: View) {
        val value = TypedValue()
        if (view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.foreground = ContextCompat.getDrawable(view.context, value.resourceId)
        }
    }

    /** The drawable [res], or none when it is null. */
    @JvmStatic
    fun bindImageRes(view: ImageView, res: Int?) {
        if (res == null) view.setImageDrawable(null) else view.setImageResource(res)
    }

    // exercises: the lesson shell
    /** The lesson's background on [view]: chatbot lessons have their own; null leaves it as it is. */
    @JvmStatic
    fun applyLessonType(view: View, lessonType: LessonType?) {
        if (lessonType == null) return
        val chatBot = lessonType == LessonType.CHAT_BOT || lessonType == LessonType.AI_CHAT_BOT
        view.setBackgroundResource(if (chatBot) R.color.lesson_chat_bot_background else R.color.lesson_background)
    }

    /** The lesson's progress (items done of all); nothing before the first item. */
    @JvmStatic
    fun setLessonProgress(indicator: LinearProgressIndicator, progress: LessonProgress?) {
        if (progress == null) return
        indicator.max = progress.total
        indicator.progress = progress.progress
    }
}
