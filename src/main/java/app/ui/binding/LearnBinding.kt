/*
 * Binds a learn screen layout to a LearnViewModel. The constructor maps the inflated views by
 * index, and the StateFlows the view model exposes are registered in numbered slots. Each emission
 * ORs one bit into a shared dirty mask. executeBindings later takes and clears that mask under a
 * lock, then pushes only the affected values into the tickers, title, loading visibility, fab and
 * the three included bindings (timer view, tab shimmer, hud shimmer). Clicks on the previous, next
 * and fab views come back through onClick and go to the view model.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingAdapters
import bindingadapter.TickerBindingAdapters
import callback.ClickListener as Base
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.robinhood.ticker.TickerView
import com.belriria.student.feature.dashboard.learn.FabState
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.StateFlow
import learnscreen.LearnViewModel
import timer.LessonLevel
import timer.LessonState
import timer.TimerState
import timer.TimerDisplay
import timer.TimerUiState
import timer.TimerValues

/**
 * Each base-class view is taken from the mapped array at a fixed index. That index must agree with
 * sViewsWithIds, sIncludes and the layout, or the cast fails during construction.
 */
class LearnBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : LearnBindingBase(component, view,
    os[8] as TickerView,
    os[7] as View,
    os[13] as FloatingActionButton,
    os[2] as ConstraintLayout,
    os[14] as HudShimmerBinding,
    os[3] as FrameLayout,
    os[4] as ShapeableImageView,
    os[10] as View,
    os[17] as RecyclerView,
    os[6] as View,
    os[5] as TextView,
    os[9] as TextView,
    os[19] as ConstraintLayout,
    os[22] as LinearLayout,
    os[23] as View,
    os[12] as TickerView,
    os[24] as TabLayout,
    os[15] as LearnTabsShimmerBinding,
    os[16] as TimerViewBinding,
    os[20] as LinearLayout,
    os[21] as View,
    os[11] as TickerView
), Base.ClickHandler {

    /**
     * Cached callable handed to the hud shimmer. executeBindings creates it once and after that
     * only changes which view model it points at.
     */
    private var mViewModelOnTimerClickedKotlinJvmFunctionsFunction0: OnTimerClickedFunction? = null
    /**
     * Bit mask of pending work, read and written only inside synchronized(this). It starts at -1
     * (all bits set), but init's invalidateAll replaces it with 0x800 before any binding runs.
     */
    private var mDirtyFlags = -1L
    /**
     * The root coordinator and the constraint layout at index 1 are kept only so their tags can be
     * cleared; nothing is bound to them.
     */
    private val mboundView0: CoordinatorLayout
    private val mboundView1: ConstraintLayout
    /**
     * Three click listeners built once in init with ids 1, 2 and 3, matching the branches of
     * onClick. executeBindings attaches them only on a full rebind.
     */
    private val mCallback56: View.OnClickListener
    private val mCallback57: View.OnClickListener
    private val mCallback58: View.OnClickListener

    /**
     * Public entry point. mapBindings fills a 25-slot array, placing id'd views by sViewsWithIds
     * and the three included layouts by sIncludes, then hands the array to the private
     * constructor.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 25, sIncludes, sViewsWithIds)
    )

    init {
        // the app bar is mapped but not bound; the cast still checks its type
        os[18] as AppBarLayout
        // The views have already been pulled out of os by index, so their tags are reset to null.
        firstTicker.tag = null
        loadingOverlay.tag = null
        fab.tag = null
        hudContainer.tag = null
        // setContainedBinding ties the included binding to this one as its parent.
        setContainedBinding(timerView)
        previousButton.tag = null
        languageIcon.tag = null
        nextButton.tag = null
        titleContainer.tag = null
        titleText.tag = null
        totalText.tag = null
        mboundView0 = os[0] as CoordinatorLayout
        mboundView0.tag = null
        mboundView1 = os[1] as ConstraintLayout
        mboundView1.tag = null
        secondTicker.tag = null
        setContainedBinding(learnTabsShimmer)
        setContainedBinding(hudShimmer)
        thirdTicker.tag = null
        // Stores this binding on the root view so the view can be mapped back to its binding.
        setRootTag(view)
        mCallback56 = Base(this, 1)
        mCallback57 = Base(this, 2)
        mCallback58 = Base(this, 3)
        // Marks everything dirty with 0x800 and schedules the first executeBindings pass.
        invalidateAll()
    }

    /**
     * Always returns false. No variable id is accepted here, so the view model can only arrive
     * through setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * Bit 0x400 is part of every flow-reading mask in executeBindings. Setting it makes each flow
     * be read and registered again against the new model.
     */
    override fun setViewModel(obj: LearnViewModel?) {
        mViewModel = obj
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x400L
        }
        notifyPropertyChanged(58)
        super.requestRebind()
    }

    /**
     * Returns true if this binding has bits set or any included binding still has work. The lock
     * covers only the read of the mask.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        if (timerView.hasPendingBindings()) return true
        if (learnTabsShimmer.hasPendingBindings()) return true
        if (hudShimmer.hasPendingBindings()) return true
        return false
    }

    /**
     * localFieldId is the slot passed to updateStateFlowRegistration below, whatever the handler's
     * name says. Slot 0 is fabState and sets 0x1, 1 is timerStatusFlow (0x2), 2 is timerVisibility (0x4), 4
     * is user (0x10), 6 is isLevelLoading (0x40), 7 is lessonLevel (0x80) and 9 is timerUiState
     * (0x200). Only fieldId 0 marks anything dirty.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // Any slot outside 0 to 9 falls through and returns false, so nothing is scheduled.
        when (localFieldId) {
            0 -> {
                obj as StateFlow<*>?
                return onTimerTextChanged(fieldId)
            }
            1 -> {
                obj as StateFlow<*>?
                return onTimerValueChanged(fieldId)
            }
            2 -> {
                obj as StateFlow<*>?
                return onTimerAlphaChanged(fieldId)
            }
            3 -> {
                obj as LearnTabsShimmerBinding?
                return onLabelStateChanged(fieldId)
            }
            4 -> {
                obj as StateFlow<*>?
                return onHudStateChanged(fieldId)
            }
            5 -> {
                obj as HudShimmerBinding?
                return onTimerStateChanged(fieldId)
            }
            6 -> {
                obj as StateFlow<*>?
                return onTabStateChanged(fieldId)
            }
            7 -> {
                obj as StateFlow<*>?
                return onFabStateChanged(fieldId)
            }
            8 -> {
                obj as TimerViewBinding?
                return onProgressStateChanged(fieldId)
            }
            // Slot 9 (timerUiState) sets 0x200 inline rather than through one of the helpers
            // below.
            9 -> {
                obj as StateFlow<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x200L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Every helper below has the same shape. On fieldId 0 it ORs its single bit into mDirtyFlags
     * under the lock and returns true; for any other fieldId it returns false and leaves the mask
     * alone.
     */
    fun onTimerTextChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    fun onTimerValueChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    fun onTimerAlphaChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    fun onLabelStateChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    fun onHudStateChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    fun onTimerStateChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    fun onTabStateChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    fun onFabStateChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }
            return true
        }
        return false
    }

    fun onProgressStateChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
            }
            return true
        }
        return false
    }

    /**
     * Passes the same owner to the three included bindings so their observers follow the same
     * lifecycle as this one.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        timerView.setLifecycleOwner(lifecycleOwner)
        learnTabsShimmer.setLifecycleOwner(lifecycleOwner)
        hudShimmer.setLifecycleOwner(lifecycleOwner)
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR. Other pending bits are dropped, because 0x800
            // already passes every mask below.
            mDirtyFlags = 0x800L
        }
        timerView.invalidateAll()
        learnTabsShimmer.invalidateAll()
        hudShimmer.invalidateAll()
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        // Snapshots and clears the mask under the lock. An emission that arrives while this method
        // runs sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }

        // If mViewModel is null, every observable below is null and null is passed to
        // updateStateFlowRegistration. The locals then keep their defaults of null, false and 0.
        val model: LearnViewModel? = mViewModel
        var isLoadingUnboxed = false
        var timerValues: TimerValues? = null
        var timerLabel: String? = null
        var timerState: TimerState? = null
        var totalQuestions = 0
        var lessonLevel: LessonLevel? = null
        var timerClicked: OnTimerClickedFunction? = null
        var isLoading: Boolean? = null
        var targetLanguage: TargetLanguage? = null
        var lessonState: LessonState? = null
        var fabState: FabState? = null

        // Bits: 0x1 fabState, 0x2 timerStatusFlow, 0x4 timerVisibility, 0x10 user, 0x40 isLevelLoading, 0x80
        // lessonLevel, 0x200 timerUiState, 0x400 view model, 0x800 full rebind. 0xED7 is their
        // union. 0x8, 0x20 and 0x100 are left out, so those bits alone re-read no flow here.
        if ((dirtyFlags and 0xED7L) != 0L) {
            // Each flow block is guarded by its own bit ORed with 0xC00. A new view model or a
            // full rebind therefore re-reads every flow, while a single emission re-reads only its
            // own. Example: a timerUiState emission sets only 0x200, which passes 0xED7 and 0xE00
            // but none of the 0xC01-style masks, so only the timer values are refreshed.
            if ((dirtyFlags and 0xC01L) != 0L) {
                val observable = model?.fabState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, observable)
                fabState = observable?.value
            }
            if ((dirtyFlags and 0xC02L) != 0L) {
                val observable = model?.timerStatusFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, observable)
                lessonState = observable?.value
            }
            if ((dirtyFlags and 0xC04L) != 0L) {
                val observable = model?.timerVisibility
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, observable)
                timerState = observable?.value
            }
            if ((dirtyFlags and 0xC10L) != 0L) {
                val observable = model?.user
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, observable)
                val user: User? = observable?.value
                targetLanguage = user?.targetLanguage
            }
            if ((dirtyFlags and 0xC40L) != 0L) {
                val observable = model?.isLevelLoading
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, observable)
                isLoading = observable?.value
                // safeUnbox turns a null Boolean into false, so a missing model or flow value
                // counts as not loading.
                isLoadingUnboxed = safeUnbox(isLoading)
            }
            // Requires a non-null model. With a null model, timerClicked stays null and the hud
            // shimmer receives null.
            if ((dirtyFlags and 0xC00L) != 0L && model != null) {
                var onTimerClicked = mViewModelOnTimerClickedKotlinJvmFunctionsFunction0
                if (onTimerClicked == null) {
                    onTimerClicked = OnTimerClickedFunction()
                    mViewModelOnTimerClickedKotlinJvmFunctionsFunction0 = onTimerClicked
                }
                // setValue returns the same cached instance whenever the model is non-null.
                timerClicked = onTimerClicked.setValue(model)
            }
            if ((dirtyFlags and 0xC80L) != 0L) {
                val observable = model?.lessonLevel
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, observable)
                lessonLevel = observable?.value
            }
            if ((dirtyFlags and 0xE00L) != 0L) {
                val observable = model?.timerUiState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, observable)
                val uiState: TimerUiState? = observable?.value
                val timerDisplay: TimerDisplay? = uiState?.display
                timerValues = timerDisplay?.values
                // With no display or values, the defaults stand: the label is null, the total is 0
                // and the tickers receive null.
                if (timerValues != null) {
                    totalQuestions = timerValues.total
                    timerLabel = timerValues.label
                }
            }
        }
        if ((dirtyFlags and 0xE00L) != 0L) {
            TickerBindingAdapters.setTickerValue(firstTicker, timerValues?.firstValue)
            TextViewBindingAdapter.setText(titleText, timerLabel)
            // With a total of 7 this shows " / 7"; with no values it shows " / 0".
            totalText.text = " / $totalQuestions"
            TickerBindingAdapters.setTickerValue(secondTicker, timerValues?.secondValue)
            TickerBindingAdapters.setTickerValue(thirdTicker, timerValues?.thirdValue)
        }
        // Plain views are driven by the unboxed flag, while the two included bindings receive the
        // raw Boolean, which may be null.
        if ((dirtyFlags and 0xC40L) != 0L) {
            BindingAdapters.setVisible(firstTicker, isLoadingUnboxed)
            BindingAdapters.setVisible(loadingOverlay, isLoadingUnboxed)
            timerView.setIsLoading(isLoading)
            BindingAdapters.setVisible(titleContainer, isLoadingUnboxed)
            BindingAdapters.setVisible(titleText, isLoadingUnboxed)
            BindingAdapters.setVisible(totalText, isLoadingUnboxed)
            BindingAdapters.setVisible(secondTicker, isLoadingUnboxed)
            learnTabsShimmer.setIsLoading(isLoading)
            BindingAdapters.setRootVisible(learnTabsShimmer.root, isLoadingUnboxed)
            BindingAdapters.setVisible(thirdTicker, isLoadingUnboxed)
        }
        // Runs only on a full rebind. Listeners are attached once and the hud is set not visible;
        // a later setViewModel does not reattach them.
        if ((dirtyFlags and 0x800L) != 0L) {
            fab.setOnClickListener(mCallback58)
            previousButton.setOnClickListener(mCallback56)
            nextButton.setOnClickListener(mCallback57)
            hudShimmer.setHudVisible(false)
        }
        // ScrollUp and ScrollDown each pick their own icon resource and then show the fab; Hidden
        // hides it.
        if ((dirtyFlags and 0xC01L) != 0L) {
            when (fabState) {
                is FabState.Hidden -> fab.hide()
                is FabState.ScrollUp, is FabState.ScrollDown -> {
                    fab.setImageResource(
                        if (fabState == FabState.ScrollUp) 2131231596 else 2131231595
                    )
                    fab.show()
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // A null user or language leaves the current icon unchanged.
        if ((dirtyFlags and 0xC10L) != 0L) {
            if (targetLanguage != null) {
                languageIcon.setImageResource(targetLanguage.selectedIconRes)
            }
        }
        if ((dirtyFlags and 0xC00L) != 0L) {
            hudShimmer.setTimerClicked(timerClicked)
        }
        if ((dirtyFlags and 0xC02L) != 0L) {
            hudShimmer.setLessonState(lessonState)
        }
        if ((dirtyFlags and 0xC04L) != 0L) {
            hudShimmer.setTimerState(timerState)
        }
        if ((dirtyFlags and 0xC80L) != 0L) {
            hudShimmer.setLessonLevel(lessonLevel)
        }
        // The included bindings run their own pending bindings only after the values above have
        // been pushed into them.
        executeBindingsOn(timerView)
        executeBindingsOn(learnTabsShimmer)
        executeBindingsOn(hudShimmer)
    }

    /**
     * Ids match the listeners built in init. With no view model the click is ignored, and an
     * unknown id does nothing.
     */
    override fun onClick(listenerId: Int) {
        when (listenerId) {
            1 -> mViewModel?.onPreviousClicked()
            2 -> mViewModel?.onNextClicked()
            3 -> mViewModel?.onFabClicked()
        }
    }

    /**
     * Function object given to the hud shimmer as its timer click. Invoking it calls onInfoClicked
     * on the held view model and returns null.
     */
    class OnTimerClickedFunction : () -> Any? {
        private var value: LearnViewModel? = null

        /**
         * Returns null for a null model so the receiver gets no callback; otherwise returns this
         * same instance.
         */
        fun setValue(value: LearnViewModel?): OnTimerClickedFunction? {
            this.value = value
            if (value == null) {
                return null
            }
            return this
        }

        override fun invoke(): Any? {
            value!!.onInfoClicked()
            return null
        }
    }

    companion object {
        /**
         * Tables read by mapBindings: which included layouts sit under which parent index, and
         * which id'd views go to indices 17 to 24.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: SparseIntArray
        init {
            // Parent indices 0, 1 and 2 each hold one include whose binding lands at 16, 15 and
            // 14. These are the same slots the constructor casts to TimerViewBinding,
            // LearnTabsShimmerBinding and HudShimmerBinding.
            sIncludes = ViewDataBinding.IncludedLayouts(25).apply {
                setIncludes(0, arrayOf("timer_view"), intArrayOf(16), intArrayOf(2131558746))
                setIncludes(1, arrayOf("learn_tabs_shimmer"), intArrayOf(15), intArrayOf(2131558651))
                setIncludes(2, arrayOf("hud_shimmer"), intArrayOf(14), intArrayOf(2131558570))
            }
            // Each id maps to the array index the constructor reads. Index 18 is the app bar that
            // init only type-checks.
            sViewsWithIds = SparseIntArray().apply {
                put(2131362556, 17)
                put(2131362003, 18)
                put(2131362876, 19)
                put(2131363237, 20)
                put(2131363238, 21)
                put(2131363079, 22)
                put(2131363080, 23)
                put(2131363107, 24)
            }
        }
    }
}
