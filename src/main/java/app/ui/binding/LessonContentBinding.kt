/*
 * Binds a lesson content screen's views to a LessonContentViewModel and sends three button clicks
 * back to it. Each StateFlow read from the view model is registered under a local field id. When
 * one emits, onFieldChange sets a bit in mDirtyFlags and a rebind follows. executeBindings then
 * takes and clears those bits under the lock, re-reads only the flows whose own bit, the
 * view-model bit or the full-invalidate bit is set, and updates only the matching views. The two
 * included bindings are invalidated, checked for pending work, given the lifecycle owner and
 * executed together with this one.
 */
package app.ui.binding

import android.content.res.Resources
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding.IncludedLayouts
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingAdapters
import callback.OnClickListener
import app.lesson.content.InstructionType
import app.lesson.content.LessonContentType
import app.lesson.content.LessonContentViewModel
import com.belriria.student.R
import com.belriria.student.custom_view.button.CustomButton
import com.belriria.student.model.learning.lesson.LessonContent

/**
 * The private constructor casts the slots filled by mapBindings and hands them to the base class
 * by index, with slots 9 and 10 holding the included layouts' bindings. The class also acts as the
 * click listener target, so each button click ends in handleClick.
 */
class LessonContentBinding private constructor(bindingComponent: DataBindingComponent?, root: View,
      bindings: Array<Any?>, )
    : LessonContentBindingBase(bindingComponent, root,
 bindings[4] as TextView, bindings[10] as PlayerControlsBinding, bindings[7] as FrameLayout,
 bindings[11] as ConstraintLayout, bindings[14] as RecyclerView,
 bindings[1] as TextView, bindings[2] as MotionLayout, bindings[8] as CustomButton,
 bindings[5] as ConstraintLayout, bindings[3] as TextView, bindings[6] as FrameLayout,
 bindings[9] as YoutubePlayerViewBinding, ), OnClickListener.Listener {

    // 0x1: contentBinding, 0x2: showAudio, 0x4: type, 0x8: lessonContent,
    // 0x10: audioLayout, 0x20: videoPlayer, 0x40: viewModel, 0x80: everything invalidated
    private var mDirtyFlags: Long = -1
    /**
     * Root view from slot 0, which the base class is not given; it is held here so its tag can be
     * cleared.
     */
    private val mboundView0: ConstraintLayout
    /**
     * Source ids are 1 for mCallback28 (back), 2 for mCallback29 (start) and 3 for mCallback30
     * (next). Each id must match a case in handleClick.
     */
    private val mCallback29: View.OnClickListener
    private val mCallback30: View.OnClickListener
    private val mCallback28: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View)
        : this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds))

    init{
        this.startButton.setTag(null)
        // setContainedBinding links the include to this binding, so a rebind the include requests
        // is routed through this one.
        setContainedBinding(this.audioLayout)
        this.audioContainer.setTag(null)
        this.instructionText.setTag(null)
        this.mboundView0 = bindings[0] as ConstraintLayout
        this.mboundView0.setTag(null)
        this.playerLayout.setTag(null)
        this.nextButton.setTag(null)
        this.stickyContainer.setTag("sticky")
        this.backButton.setTag(null)
        this.contentContainer.setTag(null)
        setContainedBinding(this.contentBinding)
        setRootTag(root)
        // listeners
        mCallback29 = OnClickListener(this, 2)
        mCallback30 = OnClickListener(this, 3)
        mCallback28 = OnClickListener(this, 1)
        // Invalidating last makes the first bind cover every view, including the click listeners,
        // which are attached only on the full-invalidate bit.
        invalidateAll()
    }
    /**
     * The flags are replaced rather than ORed. Every branch mask in executeBindings contains 0x80,
     * so that single bit redoes every view, and the two includes are invalidated as well.
     */
    override fun invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L
        }
        contentBinding.invalidateAll();
        audioLayout.invalidateAll();
        requestRebind()
    }
    /**
     * Reports pending work if this binding has any dirty bit or either include still has work; the
     * lock guards only the read of this binding's own flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        if (audioLayout.hasPendingBindings()) {
            return true;
        }
        return false
    }
    /**
     * Returns false for every id, so nothing is stored; the view model arrives only through
     * setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        return false
    }

    /**
     * Bit 0x40 is part of all four flow masks (0xC2, 0xC4, 0xC8, 0xE0), so the next bind re-reads
     * every flow from the new view model and re-registers it. The click-listener block is left out
     * because handleClick looks up the view model at click time.
     */
    override fun setViewModel(viewModel: LessonContentViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(58)
        requestRebind()
    }
    /**
     * Only fieldId 0 marks the bit. Any other id returns false, and then no rebind is requested;
     * the four methods below follow the same rule.
     */
    fun onChangeViewModelAudioPlayer(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelLessonContent(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelLessonType(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelShowAudio(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelYoutubePlayer(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    /**
     * Maps each local field id to one bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4 to 0x10 and 5
     * to 0x20. The ids 1, 2, 3 and 5 must match those passed to updateStateFlowRegistration in
     * executeBindings. A true result leads the base class to request a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelYoutubePlayer(fieldId)
            }
            1 -> {
                return onChangeViewModelShowAudio(fieldId)
            }
            2 -> {
                return onChangeViewModelLessonType(fieldId)
            }
            3 -> {
                return onChangeViewModelLessonContent(fieldId)
            }
            4 -> {
                return onChangeViewModelAudioPlayer(fieldId)
            }
            5 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * The bits are snapshotted and cleared under the lock, so a change arriving while views update
     * sets fresh bits and causes another pass instead of being lost.
     */
    protected override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Each local is filled only by the branch whose mask also guards the view update that
        // reads it, so the false or null defaults reach a view only when the view model or the
        // flow value is null.
        var videoPlayer: Boolean = false
        var showAudio: Boolean = false
        val viewModel: LessonContentViewModel? = viewModel
        var lessonContent: LessonContent? = null
        var type: LessonContentType? = null

        // 0xEE is the union of the four branch masks (0xC2, 0xC4, 0xC8 and 0xE0). Bits 0x1 and
        // 0x10 fall outside it, so a pass started by only those bits skips every read and view
        // update here and just runs the included bindings.
        if ((dirtyFlags and 0xEEL) != 0L) {
            if ((dirtyFlags and 0xC2L) != 0L) {
                    val showAudioFlow = viewModel?.showAudio
                    // The registration under id 1 is moved to the current view model's flow, so a
                    // replaced view model stops being observed. With no view model the flow is
                    // null, and safeUnbox turns the missing value into false.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, showAudioFlow)
                    showAudio = safeUnbox(showAudioFlow?.value)
                }
            if ((dirtyFlags and 0xC4L) != 0L) {
                    val typeFlow = viewModel?.type
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, typeFlow)
                    type = typeFlow?.value
                }
            if ((dirtyFlags and 0xC8L) != 0L) {
                    val lessonContentFlow = viewModel?.lessonContent
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, lessonContentFlow)
                    lessonContent = lessonContentFlow?.value
                }
            if ((dirtyFlags and 0xE0L) != 0L) {
                    val videoPlayerFlow = viewModel?.videoPlayer
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 5, videoPlayerFlow)
                    videoPlayer = safeUnbox(videoPlayerFlow?.value)
                }
        }
        // The listeners are fixed objects that look up the view model when clicked, so they are
        // attached once per full invalidate and not again after a view-model change.
        if ((dirtyFlags and 0x80L) != 0L) {
                this.startButton.setOnClickListener(mCallback29)
                this.nextButton.setOnClickListener(mCallback30)
                this.backButton.setOnClickListener(mCallback28)
            }
        // A null type hides both containers and takes the transitionToStart() branch.
        if ((dirtyFlags and 0xC4L) != 0L) {
            // For example, with AUDIO the audio container is shown, playerLayout moves to its end
            // state and contentContainer is hidden. With VIDEO the audio container is hidden,
            // playerLayout moves to its start state and contentContainer is shown.
            this.audioContainer.visibility = when (type) {
                LessonContentType.AUDIO -> View.VISIBLE
                else -> View.GONE
            }
            if (type == LessonContentType.AUDIO) {
                this.playerLayout.transitionToEnd()
            } else {
                this.playerLayout.transitionToStart()
            }
            this.contentContainer.visibility = when (type) {
                LessonContentType.VIDEO -> View.VISIBLE
                else -> View.GONE
            }
        }
        if ((dirtyFlags and 0xC8L) != 0L) {
            val resources: Resources = this.instructionText.context.resources
            // VIDEO and AUDIO each pick their own instruction string; every other instruction
            // value falls back to the text string.
            val instructionRes = when (lessonContent!!.instruction) {
                InstructionType.VIDEO -> R.string.lesson_content_instruction_video
                InstructionType.AUDIO -> R.string.lesson_content_instruction_audio
                else -> R.string.lesson_content_instruction_text
            }
            this.instructionText.setText(resources.getString(instructionRes))
        }
        // playerLayout follows videoPlayer, which is false when the view model or the flow value
        // is null.
        if ((dirtyFlags and 0xE0L) != 0L) {
            BindingAdapters.show(this.playerLayout,
                videoPlayer)
        }
        if ((dirtyFlags and 0xC2L) != 0L) {
            BindingAdapters.show(this.stickyContainer,
                showAudio)
        }
        // The includes run after this binding's own views on every pass, whatever bits were set
        // here.
        executeBindingsOn(this.contentBinding)
        executeBindingsOn(this.audioLayout)
    }

    /**
     * The owner is forwarded so the includes observe under the same lifecycle; the StateFlow
     * registrations here are collected only while an owner is set.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        contentBinding.setLifecycleOwner(lifecycleOwner)
        audioLayout.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * A source id other than 1, 2 or 3 does nothing, and a click made while no view model is set
     * is ignored.
     */
    override fun handleClick(sourceId: Int , ) {
        when(sourceId) {
            2 -> {
                // localize variables for thread safety
                val viewModel: LessonContentViewModel? = viewModel
                if (viewModel != null) {
                    viewModel.onStartClicked()
                }
            }
            3 -> {
                // localize variables for thread safety
                val viewModel: LessonContentViewModel? = viewModel
                if (viewModel != null) {
                    viewModel.onNextClicked()
                }
            }
            1 -> {
                // localize variables for thread safety
                val viewModel: LessonContentViewModel? = viewModel
                if (viewModel != null) {
                    viewModel.onBackClicked()
                }
            }
        }
    }
    /**
     * The include table and the id table are built once and shared by every instance, and the
     * secondary constructor reads both.
     */
    companion object {
        private val sIncludes: IncludedLayouts
        private val sViewsWithIds: SparseIntArray
        init{
            sIncludes = IncludedLayouts(16)
            // The view in slot 6 hosts youtube_player_view, whose binding fills slot 9, which is
            // the slot cast to YoutubePlayerViewBinding.
            sIncludes.setIncludes(
                6,
                arrayOf("youtube_player_view", ),
                intArrayOf(9, ),
                intArrayOf(R.layout.youtube_player_view, ))
            // The view in slot 7 hosts audio_player_view, whose binding fills slot 10, which is
            // the slot cast to PlayerControlsBinding.
            sIncludes.setIncludes(
                7,
                arrayOf("audio_player_view", ),
                intArrayOf(10, ),
                intArrayOf(R.layout.audio_player_view, ))
            // Each entry maps a view id to one of slots 11 to 15, so those views are found by id
            // rather than through a binding expression.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131362187, 11)
            sViewsWithIds.put(2131363175, 12)
            sViewsWithIds.put(2131363199, 13)
            sViewsWithIds.put(2131362188, 14)
            sViewsWithIds.put(2131362087, 15)
                }
    }
}
