/*
 * Binds a lesson screen's app bar, navigation container, progress indicator, root background and
 * timer include to a LessonSharedViewModel. Six StateFlows are registered under local ids 0, 2 and
 * 4 through 7. An emission reaches onFieldChange, which sets the matching bit of mDirtyFlags and
 * triggers a rebind. executeBindings then takes the bits under the lock, re-reads only the flows
 * whose own bit, the view-model bit or the full-invalidate bit is set, and pushes each value to
 * its view. The timer click goes through one reused TimerClickHandler bound to the current view
 * model.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding.IncludedLayouts
import androidx.databinding.ViewDataBindingKtx
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LifecycleOwner
import app.binding.BindingAdapters
import app.lesson.shared.LessonSharedViewModel
import learning.LessonProgress as LessonState
import timer.LessonLevel
import app.viewmodel.TimerButtonVisibility
import timer.TimerState
import timer.TimerVisibility
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.belriria.student.R
import com.belriria.student.model.core.LessonType

/**
 * The private constructor casts the mapped slots for the base class, with slots 6 and 7 holding
 * the timer and notification includes' bindings.
 */
class LessonFragmentBinding private constructor(bindingComponent: DataBindingComponent?, root: View,
      bindings: Array<Any?>, )
    : LessonFragmentBindingBase(bindingComponent, root,
 bindings[7] as DropdownNotificationHudBinding, bindings[5] as ConstraintLayout, bindings[4] as FragmentContainerView,
 bindings[1] as AppBarLayout, bindings[3] as LinearProgressIndicator,
 bindings[6] as TimerViewBinding, bindings[8] as MaterialToolbar) {
    
    /**
     * bind stores the view model and returns itself, or null for a null view model. A handler is
     * therefore handed out only while invoke has a target for its non-null assertion, and invoke
     * forwards to onTimerClicked.
     */
    class TimerClickHandler: Function0<Unit> {
        private var value: LessonSharedViewModel? = null
        fun bind(value: LessonSharedViewModel?): TimerClickHandler?  {
                this.value = value
                return if (value == null)  null else this
                }
                    override fun invoke(): Unit {
                value!!.onTimerClicked()}
            }

    /**
     * Created on the first bind that has a view model, then rebound in place on later view-model
     * changes instead of being allocated again.
     */
    private var mSharedViewModelOnTimerClickedKotlinJvmFunctionsFunction0: TimerClickHandler? = null
    // 0x1: timerState, 0x2: timerView, 0x4: timerVisibility, 0x8: dropdownNotificationHud,
    // 0x10: lessonType, 0x20: lessonLevel, 0x40: lessonState, 0x80: timerButtonVisibility,
    // 0x100: viewModel, 0x200: everything invalidated
    private var mDirtyFlags: Long = -1
            /**
             * Root view from slot 0, kept because its background is set from the lesson type.
             */
            private val mboundView0: CoordinatorLayout
    /**
     * Slot 2 is the ConstraintLayout hosting the timer include; it is held only so its tag can be
     * cleared.
     */
    private val mboundView2: ConstraintLayout

    /**
     * The 10 passed to mapBindings is the slot count, which covers slots 0 to 9 used by the
     * constructor and by both tables.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View)
        : this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds))

    init{
        // setContainedBinding links the include to this binding, so the include's rebind requests
        // pass through this one.
        setContainedBinding(this.dropdownNotificationHud)
        this.learningTimerContainer.setTag(null)
        this.navHostContainer.setTag(null)
        this.lessonAppBar.setTag(null)
        this.mboundView0 = bindings[0] as CoordinatorLayout
        this.mboundView0.setTag(null)
        this.mboundView2 = bindings[2] as ConstraintLayout
        this.mboundView2.setTag(null)
        this.lessonProgressIndicator.setTag(null)
        setContainedBinding(this.timerView)
        setRootTag(root)
        // The first bind then covers every view, including setShowCancel, which runs only on the
        // full-invalidate bit.
        invalidateAll()
    }
    /**
     * The flags are replaced with 0x200, which is in every branch mask, so one bit redoes all
     * views; both includes are invalidated too.
     */
    override fun invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L
        }
        timerView.invalidateAll();
        dropdownNotificationHud.invalidateAll();
        requestRebind()
    }
    /**
     * True when this binding has dirty bits or either include still has pending work; the lock
     * covers only this binding's own flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (timerView.hasPendingBindings()) {
            return true;
        }
        if (dropdownNotificationHud.hasPendingBindings()) {
            return true;
        }
        return false
    }
    /**
     * No variable is set through setVariable; the view model arrives through setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        return false
    }

    /**
     * Bit 0x100 is in every flow mask and in the handler mask 0x300, so a new view model re-reads
     * all six flows and rebinds the click handler. setShowCancel is not repeated, because its
     * block tests 0x200 alone.
     */
    override fun setViewModel(viewModel: LessonSharedViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(42)
        requestRebind()
    }
    /**
     * Only fieldId 0 sets the bit; any other id returns false and causes no rebind. The same holds
     * for the six methods after this one.
     */
    fun onChangeDropdownNotificationHud(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelLessonState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelLessonType(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelTimerState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelLessonLevel(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelTimerVisibility(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }
    fun onChangeTimerView(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    /**
     * Maps local id n to bit 1 shl n, so 0 gives 0x1 and 7 gives 0x80. Ids 0, 2 and 4 to 7 must
     * match the registrations made in executeBindings.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelTimerState(fieldId)
            }
            1 -> {
                return onChangeTimerView(fieldId)
            }
            2 -> {
                return onChangeViewModelTimerVisibility(fieldId)
            }
            3 -> {
                return onChangeDropdownNotificationHud(fieldId)
            }
            4 -> {
                return onChangeViewModelLessonType(fieldId)
            }
            5 -> {
                return onChangeViewModelLessonLevel(fieldId)
            }
            6 -> {
                return onChangeViewModelLessonState(fieldId)
            }
            7 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x80L
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * The bits are swapped out under the lock, so a change arriving mid-pass sets new bits and
     * schedules another pass.
     */
    protected override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel: LessonSharedViewModel? = viewModel
        var timerButtonVisibility: TimerButtonVisibility? = null
        var timerState: TimerState? = null
        var timerVisibility: TimerVisibility? = null
        var onTimerClicked: TimerClickHandler? = null
        var lessonType: LessonType? = null
        var lessonLevel: LessonLevel? = null
        var lessonState: LessonState? = null

        // 0x3F5 is the union of the branch masks below. Bits 0x2 and 0x8 lie outside it and only
        // lead to the includes running. For example, a timerState emission arrives on local id 0
        // and sets 0x1, so only the 0x301 branch reads a flow and only setTimerState runs.
        if ((dirtyFlags and 0x3F5L) != 0L) {
            if ((dirtyFlags and 0x301L) != 0L) {
                val timerStateFlow = viewModel?.timerState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, timerStateFlow)
                timerState = timerStateFlow?.value
            }
            if ((dirtyFlags and 0x304L) != 0L) {
                val timerVisibilityFlow = viewModel?.timerVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, timerVisibilityFlow)
                timerVisibility = timerVisibilityFlow?.value
            }
            // With no view model this block is skipped, and onTimerClicked stays null, so the
            // timer receives a null click handler under the same 0x300 mask.
            if ((dirtyFlags and 0x300L) != 0L && viewModel != null) {
                var handler = mSharedViewModelOnTimerClickedKotlinJvmFunctionsFunction0
                if (handler == null) {
                    handler = TimerClickHandler()
                    mSharedViewModelOnTimerClickedKotlinJvmFunctionsFunction0 = handler
                }
                // bind returns the same handler object, now pointing at the current view model.
                onTimerClicked = handler.bind(viewModel)
            }
            if ((dirtyFlags and 0x310L) != 0L) {
                val lessonTypeFlow = viewModel?.lessonType
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, lessonTypeFlow)
                lessonType = lessonTypeFlow?.value
            }
            if ((dirtyFlags and 0x320L) != 0L) {
                val lessonLevelFlow = viewModel?.lessonLevel
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, lessonLevelFlow)
                lessonLevel = lessonLevelFlow?.value
            }
            if ((dirtyFlags and 0x340L) != 0L) {
                val lessonStateFlow = viewModel?.lessonState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, lessonStateFlow)
                lessonState = lessonStateFlow?.value
            }
            if ((dirtyFlags and 0x380L) != 0L) {
                val timerButtonVisibilityFlow = viewModel?.timerButtonVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, timerButtonVisibilityFlow)
                timerButtonVisibility = timerButtonVisibilityFlow?.value
            }
        }
        // applyLessonType receives the type even when it is null, but the root background changes
        // only for a non-null type.
        if ((dirtyFlags and 0x310L) != 0L) {
            BindingAdapters.applyLessonType(this.navHostContainer, lessonType)
            BindingAdapters.applyLessonType(this.lessonAppBar, lessonType)
            if (lessonType != null) {
                // chat bot lessons use their own background color
                val backgroundRes = when (lessonType) {
                    LessonType.CHAT_BOT, LessonType.AI_CHAT_BOT -> 2131099704
                    else -> 2131099900
                }
                this.mboundView0.setBackgroundResource(backgroundRes)
            }
        }
        if ((dirtyFlags and 0x340L) != 0L) {
            BindingAdapters.setLessonProgress(this.lessonProgressIndicator, lessonState)
        }
        if ((dirtyFlags and 0x300L) != 0L) {
            this.timerView.setClickHandler(onTimerClicked)
        }
        // Tested against 0x200 alone, so the cancel flag is set only on a full invalidate.
        if ((dirtyFlags and 0x200L) != 0L) {
            this.timerView.setShowCancel(true)
        }
        if ((dirtyFlags and 0x380L) != 0L) {
            this.timerView.setButtonVisibility(timerButtonVisibility)
        }
        if ((dirtyFlags and 0x301L) != 0L) {
            this.timerView.setTimerState(timerState)
        }
        if ((dirtyFlags and 0x320L) != 0L) {
            this.timerView.setLessonLevel(lessonLevel)
        }
        if ((dirtyFlags and 0x304L) != 0L) {
            // Only SHOW makes the timer's root visible; a null value from a missing view model, or
            // any other value, hides it.
            this.timerView.root.visibility = if (timerVisibility == TimerVisibility.SHOW) View.VISIBLE else View.GONE
        }
        // Both includes execute after this binding's views on every pass, regardless of which bits
        // were set here.
        executeBindingsOn(this.timerView)
        executeBindingsOn(this.dropdownNotificationHud)
    }

    /**
     * Forwarded so the includes use the same lifecycle; the StateFlow registrations here are
     * collected only while an owner is set.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        timerView.setLifecycleOwner(lifecycleOwner)
        dropdownNotificationHud.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Built once and shared by all instances, for use by mapBindings in the secondary constructor.
     */
    companion object {
        private val sIncludes: IncludedLayouts
        private val sViewsWithIds: SparseIntArray
        init{
            sIncludes = IncludedLayouts(10)
            // The view in slot 2 hosts timer_view, whose binding fills slot 6, which is the slot
            // cast to TimerViewBinding.
            sIncludes.setIncludes(
                2,
                arrayOf("timer_view", ),
                intArrayOf(6, ),
                intArrayOf(R.layout.timer_view, ))
            // The view in slot 5 hosts dropdown_notification_hud, whose binding fills slot 7.
            sIncludes.setIncludes(
                5,
                arrayOf("dropdown_notification_hud", ),
                intArrayOf(7, ),
                intArrayOf(R.layout.dropdown_notification_hud, ))
            // Maps two view ids to slots 8 and 9, which are views found by id rather than through
            // a binding expression.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131363189, 8)
            sViewsWithIds.put(2131362187, 9)
                }
    }
}
