/*
 * Data binding for the pro details screen, which owns two included bindings, the pro card and the
 * loading button, next to its own toolbar and restore button. Construction maps the five bound
 * views in one pass, registers the included bindings and invalidates everything. The lifecycle
 * owner, invalidation and pending checks are passed on to both children. executeBindings sets the
 * restore click from viewModel and then runs the children's bindings.
 */
package databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.prodetails.ProDetailsViewModel
import app.ui.binding.LoadingButtonBinding
import binding.ProCardBinding
import com.belriria.student.R

/**
 * The binding of fragment_pro_details (the mapper's FragmentProDetailsBinding): the toolbar, the
 * pro card and the action button, whose text, style and click the screen sets, and the restore
 * button, which restores the user's purchases through the view model.
 */
class ProDetailsBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * mapBindings fills five slots: 0 is the root layout, 1 and 2 are the includes from sIncludes,
     * and 3 and 4 are the views with ids from sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val contentCard: ProCardBinding = bindings[1] as ProCardBinding
    val actionButton: LoadingButtonBinding = bindings[2] as LoadingButtonBinding
    val toolbar: Toolbar = bindings[3] as Toolbar
    val restoreButton: Button = bindings[4] as Button
    /**
     * Starts with every bit set, so the binding counts as dirty before invalidateAll runs.
     */
    private var mDirtyFlags: Long = -1

    /**
     * Setting this requests no rebind; the new value is used only at the next executeBindings.
     */
    var viewModel: ProDetailsViewModel? = null

    init {
        mboundView0.tag = null
        setContainedBinding(contentCard)
        setContainedBinding(actionButton)
        setRootTag(root)
        invalidateAll()
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        contentCard.lifecycleOwner = lifecycleOwner
        actionButton.lifecycleOwner = lifecycleOwner
    }

    override fun invalidateAll() {
        // The flags are read and written only under this object's lock.
        synchronized(this) { mDirtyFlags = 0x1L }
        contentCard.invalidateAll()
        actionButton.invalidateAll()
        requestRebind()
    }

    /**
     * Pending if this binding's own flags are set or if either included binding still has work.
     */
    override fun hasPendingBindings(): Boolean =
        synchronized(this) { mDirtyFlags != 0L } || contentCard.hasPendingBindings() || actionButton.hasPendingBindings()

    override fun setVariable(variableId: Int, variableValue: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0L }
        val viewModel = viewModel
        // A null view model removes the listener; the listener holds the local copy, so it keeps
        // calling the old view model until another rebind runs.
        restoreButton.setOnClickListener(if (viewModel == null) null else View.OnClickListener { viewModel.onRestorePurchases() })
        executeBindingsOn(contentCard)
        executeBindingsOn(actionButton)
    }

    private companion object {
        val sIncludes = IncludedLayouts(5).apply {
            // Both includes sit under slot 0 and take slots 1 and 2 in the order listed.
            setIncludes(0, arrayOf("pro_card", "loading_button"), intArrayOf(1, 2), intArrayOf(R.layout.pro_card, R.layout.loading_button))
        }
        val sViewsWithIds = SparseIntArray().apply { put(R.id.pro_details_toolbar, 3); put(R.id.pro_details_restore, 4) }
    }
}
