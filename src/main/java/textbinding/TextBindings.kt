package textbinding

import android.widget.TextView
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter

/** The text binding adapters the bindings call: text set only when it changed, and the two-way text watcher. */
object TextBindings {

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) = TextViewBindingAdapter.setText(view, text)

    @JvmStatic
    fun setTextWatcher(view: TextView, textAttrChanged: InverseBindingListener?) =
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, textAttrChanged)
}
