package app.avatar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.belriria.student.R

/** The round stand-in shown where a chat partner's picture can't be loaded. */
class AvatarPlaceholder(context: Context) : GradientDrawable() {
    init {
        shape = OVAL
        setColor(context.getColor(R.color.chatbot_avatar_placeholder))
    }
}
