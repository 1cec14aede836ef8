/*
 * Shows the signed-in user's name and e-mail from the view model's user flow, and routes six debug
 * buttons to view model calls. Changes reach the views through dirtyFlags: the viewModel setter, a
 * flow emission and invalidateAll each set a bit and ask for a rebind, and executeBindings clears
 * all bits, registers the flow in local field 0 and rewrites both texts. The buttons are wired
 * once, in init.
 */
package binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.jalrevik.JalreVikContract
import callback.ClickListener
import com.belriria.student.R

/**
 * The debug menu's binding (layout fragment_debug): the current user's name and e-mail from the
 * view model's user flow, and the buttons, each calling its view model member.
 */
class FragmentDebugBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    views: Array<Any?>
) : ViewDataBinding(bindingComponent, root, 1), ClickListener.ClickHandler {
    val userName = views[1] as TextView
    val userEmail = views[2] as TextView
    val copyVersion = views[3] as Button
    val openShop = views[4] as Button
    val openProWelcome = views[5] as Button
    val openInvalidLesson = views[6] as Button
    val openLessonWithOldDate = views[7] as Button
    val debugLessons = views[8] as Button

    /** 0x1 the user flow, 0x2 the view model, 0x4 a full refresh. */
    private var dirtyFlags = -1L

    var viewModel: JalreVikContract? = null
        set(value) {
            field = value
            // The lock guards dirtyFlags, which hasPendingBindings and executeBindings also read
            // under it.
            synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
            requestRebind()
        }

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds))

    init {
        setRootTag(root)
        // Each button's index in this list becomes its sourceId, so the list's order must match
        // the branches of onClick.
        listOf(copyVersion, openShop, openProWelcome, openInvalidLesson, openLessonWithOldDate, debugLessons)
            .forEachIndexed { sourceId, button -> button.setOnClickListener(ClickListener(this, sourceId)) }
        invalidateAll()
    }

    override fun onClick(sourceId: Int) {
        // Clicks do nothing until a view model is set.
        val viewModel = viewModel ?: return
        when (sourceId) {
            0 -> viewModel.copyVersionInfo()
            1 -> viewModel.openShop()
            2 -> viewModel.openProWelcome()
            3 -> viewModel.openInvalidLesson()
            4 -> viewModel.openLessonWithOldDate()
            5 -> viewModel.navigateToDebugLessons()
        }
    }

    override fun invalidateAll() {
        // Replaces any bits with the full-refresh bit, so a pass is pending.
        synchronized(this) { dirtyFlags = 0x4L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    /**
     * Local field 0 is the user flow registered in executeBindings; returning true lets
     * ViewDataBinding schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) return false
        synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
        return true
    }

    override fun executeBindings() {
        // The bits are cleared before the views are read, and no bit is tested, so any set bit
        // leads to the same full pass.
        synchronized(this) { dirtyFlags = 0L }
        val userFlow = viewModel?.user
        // Points field 0 at the current view model's flow, so emissions from that flow reach
        // onFieldChange.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, userFlow)
        val user = userFlow?.value
        userName.text = user?.fullName
        userEmail.text = user?.email
    }

    companion object {
        private val sViewsWithIds = SparseIntArray().apply {
            put(R.id.debug_user_name, 1)
            put(R.id.debug_user_email, 2)
            put(R.id.debug_copy_version, 3)
            put(R.id.debug_open_shop, 4)
            put(R.id.debug_open_pro_welcome, 5)
            put(R.id.debug_open_invalid_lesson, 6)
            put(R.id.debug_open_lesson_old_date, 7)
            put(R.id.debug_lessons, 8)
        }
    }
}
