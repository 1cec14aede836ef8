/*
 * Binds four settable values to a clickable container with a label and a Lottie animation: a
 * loading flag, a selection flag, a retry action and an AuthProvider style. Each setter stores its
 * value, ORs its bit into dirtyFlags (0x1 loading, 0x2 style, 0x4 retry, 0x8 selected) and
 * requests a rebind; invalidateAll sets 0x10. executeBindings then applies only the groups whose
 * bits are set: tint and button state from loading, background, text and colours from style, and
 * visibility and clickability from selection. Clicks on the root reach onClick through a
 * ClickListener, which runs whatever retry action is stored at that moment.
 */
package app.ui.binding

import adapters.AuthButtonBindingAdapters
import adapters.ViewBindingAdapters
import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import auth.AuthProvider
import callback.ClickListener
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

public class StyledLabelBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>,
) : StyledBindingBase(
    component,
    view,
    bindings[2] as FrameLayout,
    bindings[1] as TextView,
    bindings[3] as LottieAnimationView,
),
    ClickListener.ClickHandler {
    /**
     * Starts with every bit set, but init's invalidateAll replaces it with 0x10 before the first
     * pass.
     */
    private var dirtyFlags: Long = -1L

    private val boundView0: ConstraintLayout

    private val callback53: View.OnClickListener

    init {
        // The spacer is mapped but never bound.
        bindings[4] as Space
        this.container.setTag(null)
        this.label.setTag(null)
        this.animation.setTag(null)
        this.boundView0 = bindings[0] as ConstraintLayout
        this.boundView0.setTag(null)
        this.setRootTag(view)
        this.callback53 = ClickListener(this, 1)
        this.invalidateAll()
    }

    public constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds),
    )

    /**
     * No variable is accepted generically; values arrive only through the typed setters below.
     */
    public override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    public override fun setIsLoading(isLoading: Boolean?) {
        this.isLoading = isLoading
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x1L
        }
        notifyPropertyChanged(22)
        this.requestRebind()
    }

    public override fun setIsSelected(isSelected: Boolean?) {
        this.isSelected = isSelected
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x8L
        }
        notifyPropertyChanged(23)
        this.requestRebind()
    }

    /**
     * Bit 0x4 appears in no mask in executeBindings. A new action still takes effect because
     * onClick reads the field at click time.
     */
    public override fun setOnRetry(onRetry: (() -> Unit)?) {
        this.onRetry = onRetry
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x4L
        }
        notifyPropertyChanged(33)
        this.requestRebind()
    }

    public override fun setStyle(style: AuthProvider?) {
        this.style = style
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x2L
        }
        notifyPropertyChanged(48)
        this.requestRebind()
    }

    /**
     * A null retry action makes the click a no-op.
     */
    public override fun onClick(sourceView: Int) {
        val onRetryFun: Function0<Unit>? = this.onRetry
        if (onRetryFun != null) {
            onRetryFun.invoke()
        }
    }

    public override fun executeBindings() {
        var currentDirtyFlags: Long = 0
        var notIsSelectedLocal: Boolean = false
        var notIsLoadingLocal: Boolean = false
        // isLoadingFloatLocal2 receives the unboxed loading flag, notIsLoadingLocal receives the
        // unboxed selection flag, and notIsSelectedLocal receives its inverse; a null input
        // unboxes to false.
        var isLoadingFloatLocal2: Boolean = false
        synchronized(this) {
            currentDirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val isLoadingLocal2 = this.isLoading
        val styleLocal2 = this.style
        val isSelectedLocal2 = this.isSelected
        // Mask 0x13 means a loading change, a style change or a full invalidation, which are the
        // inputs of the tint update and of setButtonState at the end.
        val loadingFlags = currentDirtyFlags and 0x13L
        if (loadingFlags != 0L) {
            isLoadingFloatLocal2 = ViewDataBinding.safeUnbox(isLoadingLocal2)
        }
        val selectedFlags = currentDirtyFlags and 0x18L
        if (selectedFlags != 0L) {
            notIsLoadingLocal = ViewDataBinding.safeUnbox(isSelectedLocal2)
            notIsSelectedLocal = !notIsLoadingLocal
        }
        // While loading, the tint is cleared to null; otherwise a fixed colour list is applied.
        if ((currentDirtyFlags and 0x11L) != 0L) {
            this.container.setBackgroundTintList(
                if (isLoadingFloatLocal2) {
                    null
                } else {
                    ColorStateList.valueOf(ContextCompat.getColor(this.container.getContext(), 2131099859))
                },
            )
        }
        // Style drives the background, the label text, the text colour and the animation colour.
        // Only ordinals 0 to 4 are mapped, and a null style also reaches the else branches and
        // throws, so a style must be set before any pass carrying 0x2 or 0x10.
        if ((currentDirtyFlags and 0x12L) != 0L) {
            AuthButtonBindingAdapters.setButtonBackground(this.container, styleLocal2)
            this.label.setText(
                this.label.getContext().getString(
                    when (styleLocal2?.ordinal) {
                        0 -> 2132017222
                        1 -> 2132017221
                        2 -> 2132017220
                        3, 4 -> 2132017223
                        else -> throw NoWhenBranchMatchedException()
                    },
                ),
            )
            this.label.setTextColor(
                ContextCompat.getColorStateList(
                    this.label.getContext(),
                    when (styleLocal2?.ordinal) {
                        0 -> 2131099855
                        1, 2, 3 -> 2131100699
                        4 -> 2131099898
                        else -> throw NoWhenBranchMatchedException()
                    },
                ),
            )
            val animationColors: ColorStateList? = ContextCompat.getColorStateList(
                this.animation.getContext(),
                when (styleLocal2?.ordinal) {
                    0 -> 2131099855
                    1, 2, 3 -> 2131100699
                    4 -> 2131099898
                    else -> throw NoWhenBranchMatchedException()
                },
            )
            // Picks the colour for the enabled-and-pressed state and falls back to -1 when the
            // list is null. KeyPath("**") matches every key path, so the colour applies to the
            // whole animation.
            val animationColor = animationColors?.getColorForState(
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
                -1,
            ) ?: -1
            this.animation.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR,
                LottieValueCallback(animationColor),
            )
        }
        // When selected, the label is hidden, the animation is shown and the root stops being
        // clickable; unselected reverses all three. The same listener object is reattached on each
        // pass.
        if (selectedFlags != 0L) {
            ViewBindingAdapters.setHidden(this.label, notIsLoadingLocal)
            ViewBindingAdapters.setVisible(this.animation, notIsLoadingLocal)
            this.boundView0.setOnClickListener(this.callback53)
            this.boundView0.setClickable(notIsSelectedLocal)
        }
        if (loadingFlags != 0L) {
            AuthButtonBindingAdapters.setButtonState(this.boundView0, styleLocal2, isLoadingFloatLocal2)
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.dirtyFlags != 0L
        }
    }

    /**
     * Replaces pending bits with 0x10, which every mask includes, so the next pass redraws all
     * views.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x10L
        }
        this.requestRebind()
    }

    /**
     * This binding registers no observable fields, so no field change ever marks it dirty.
     */
    public override fun onFieldChange(
        localFieldId: Int,
        other: Any?,
        fieldId: Int,
    ): Boolean {
        return false
    }

    public companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null

        /**
         * Maps one view id to slot 4, the Space that init casts and leaves unbound.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(2131362458, 4)
        }
    }
}
