package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.belriria.student.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import trialexplainer.TrialExplainerViewModel

/**
 * The binding of fragment_trial_explainer (the mapper's FragmentTrialExplainerBinding): the start
 * button asks the view model for the trial.
 */
class TrialExplainerBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    ViewDataBinding(bindingComponent, root, 0) {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds))

    private val mboundView0: CoordinatorLayout = bindings[0] as CoordinatorLayout
    val startTrialButton: Button = bindings[1] as Button
    val appbarLayout: AppBarLayout = bindings[2] as AppBarLayout
    val toolbar: MaterialToolbar = bindings[3] as MaterialToolbar
    val scrollContainer: NestedScrollView = bindings[4] as NestedScrollView
    private var mDirtyFlags: Long = -1

    var viewModel: TrialExplainerViewModel? = null
        set(value) {
            field = value
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
            requestRebind()
        }

    init {
        mboundView0.tag = null
        startTrialButton.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun setVariable(variableId: Int, variableValue: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) { mDirtyFlags.also { mDirtyFlags = 0L } }
        val vm = viewModel
        if (dirtyFlags and 0x3L != 0L) {
            startTrialButton.setOnClickListener(vm?.let { model -> View.OnClickListener { model.onStartTrialClicked() } })
        }
    }

    companion object {
        private val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.appbar_layout, 2)
            put(R.id.toolbar, 3)
            put(R.id.scroll_container, 4)
        }
    }
}
