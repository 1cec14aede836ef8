/*
 * Binds the trial explainer screen: the start button forwards clicks to the view model's
 * onStartTrialClicked. The app bar, toolbar and scroll container are only exposed as looked-up
 * views. Views are mapped once into a five-slot array: slots 0 and 1 come from binding tags and
 * slots 2 to 4 from the companion's id table. Assigning viewModel marks a dirty bit, so the next
 * bind replaces the button's listener.
 */
package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding
import com.belriria.student.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import trialexplainer.TrialExplainerViewModel

/**
 * The binding of fragment_trial_explainer (the mapper's FragmentTrialExplainerBinding): the start
 * button asks the view model for the trial.
 */
class TrialExplainerBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x2L) {

    /**
     * The numbers in sViewsWithIds must stay within these five slots and not reuse 0 (the root) or
     * 1 (the button), which come from tags.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds))

    private val mboundView0: CoordinatorLayout = bindings[0] as CoordinatorLayout
    val startTrialButton: Button = bindings[1] as Button
    val appbarLayout: AppBarLayout = bindings[2] as AppBarLayout
    val toolbar: MaterialToolbar = bindings[3] as MaterialToolbar
    val scrollContainer: NestedScrollView = bindings[4] as NestedScrollView

    var viewModel: TrialExplainerViewModel? = null
        set(value) {
            field = value
            markDirty(0x1L)
        }

    init {
        mboundView0.tag = null
        startTrialButton.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun bind(dirtyFlags: Long) {
        val vm = viewModel
        if (dirtyFlags and 0x3L != 0L) {
            // A null model clears the listener, so taps do nothing until a view model is set and
            // bound.
            startTrialButton.setOnClickListener(vm?.let { model -> View.OnClickListener { model.onStartTrialClicked() } })
        }
    }

    companion object {
        /**
         * Each entry maps a view id to its slot in the mapped array; a slot read below without an
         * entry here or a tag stays null and fails its cast.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.appbar_layout, 2)
            put(R.id.toolbar, 3)
            put(R.id.scroll_container, 4)
        }
    }
}
