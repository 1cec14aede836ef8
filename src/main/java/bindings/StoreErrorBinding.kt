/*
 * Binds the store error sheet: a message that shows the view model's error code, and a close
 * button that calls back into the view model. Setting viewModel marks bit 0x1 dirty through
 * FlaggedBinding. bind then refreshes both views whenever the dirty mask has bit 0x1 or 0x2 set.
 */
package bindings

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding
import com.belriria.student.R
import storeerror.StoreErrorViewModel

/**
 * The binding of fragment_store_error (the mapper's FragmentStoreErrorBinding): the message names
 * the store's error code, the button closes the sheet.
 */
class StoreErrorBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x2L) {

    /**
     * With no id table, the three slots are filled only from the layout's binding tags, root
     * first.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val message: TextView = bindings[1] as TextView
    val closeButton: Button = bindings[2] as Button

    var viewModel: StoreErrorViewModel? = null
        set(value) {
            field = value
            markDirty(0x1L)
        }

    init {
        mboundView0.tag = null
        message.tag = null
        closeButton.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun bind(dirtyFlags: Long) {
        val vm = viewModel
        if (dirtyFlags and 0x3L != 0L) {
            // With no view model or a null errorCode value, the message gets 0; for example, code
            // 7 is formatted into store_error_message as 7.
            message.text = message.context.getString(R.string.store_error_message, vm?.errorCode?.value ?: 0)
            // A null model sets a null listener, which clears any click handler left from an
            // earlier model.
            closeButton.setOnClickListener(vm?.let { model -> View.OnClickListener { model.onCloseClicked() } })
        }
    }
}
