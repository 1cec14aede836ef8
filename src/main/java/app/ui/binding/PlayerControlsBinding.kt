/*
 * Binds an audio player view model to a play button and a seek bar. Four StateFlows from the model
 * are observed as local fields 0 to 3, and each change ORs a bit into dirtyFlags: 0x1, 0x2, 0x4 or
 * 0x8. A new view model adds 0x10, and a full invalidation sets 0x20. executeBindings takes and
 * clears those bits under the lock, re-reads only the flows whose masks match, and then applies
 * the button's enabled state and background, the seek bar's visibility and its progress. Button
 * clicks go through a ClickListener back to onClick, which toggles playback on whatever model is
 * current.
 */
package app.ui.binding

import adapters.ViewBindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import audio.player.AudioPlayerViewModel
import audio.player.PlayerState
import callback.ClickListener
import kotlinx.coroutines.flow.StateFlow
import playback.PlaybackState

@Suppress(
    "ktlint:standard:property-naming",
    "ktlint:standard:function-naming",
    "ktlint:standard:parameter-list-wrapping",
    "ktlint:standard:annotation",
)
public class PlayerControlsBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>,
) : ControlsBindingBase(component, view, bindings[1] as ImageButton, bindings[2] as SeekBar),
    ClickListener.ClickHandler {
    /**
     * Starts with every bit set, but init's invalidateAll replaces it with 0x20 before any rebind
     * runs.
     */
    private var dirtyFlags: Long = -1L

    private val boundView0: LinearLayout = bindings[0] as LinearLayout

    private val callback26: View.OnClickListener

    init {
        this.boundView0.setTag(null)
        this.playButton.setTag(null)
        this.seekBar.setTag(null)
        this.setRootTag(view)
        // Click id 1 comes back to onClick, which ignores it because the button is the only view
        // that uses this listener.
        this.callback26 = ClickListener(this, 1)
        this.invalidateAll()
    }

    public constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds),
    )

    /**
     * No variable is accepted through the generic path, so the view model can arrive only through
     * setViewModel.
     */
    public override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * Bit 0x10 is in every read mask, so the next pass re-registers all four flows against the new
     * model, or registers null flows when the model is null.
     */
    public override fun setViewModel(viewModel: AudioPlayerViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x10L
        }
        notifyPropertyChanged(58)
        this.requestRebind()
    }

    /**
     * Only fieldId 0, the flow's own value, marks the binding dirty; any other id returns false
     * and leaves the flags alone.
     */
    public fun onChangeIsPlaying(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x2L
        }
        return true
    }

    public fun onChangeIsLoading(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x1L
        }
        return true
    }

    public fun onChangeIsReady(localFieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x4L
        }
        return true
    }

    /**
     * A null view model makes the click a no-op.
     */
    public override fun onClick(sourceView: Int) {
        val vm: AudioPlayerViewModel? = this.viewModel
        vm?.togglePlayback()
    }

    /**
     * Each mask lists the bits that feed one read or view update. For example, a player state
     * emission sets only 0x4: it matches 0x35, 0x36 and 0x37, so user input, button-enabled and
     * player state are re-read and the background and progress are redrawn. It misses 0x32 and
     * 0x38, so the enabled state and seek bar visibility stay as they were.
     */
    public override fun executeBindings() {
        var currentDirtyFlags: Long = 0
        var isLoadingLiveData: StateFlow<Boolean>?
        var isPlayingLiveData: StateFlow<Boolean>?
        var isLoading: Boolean = false
        var isPlaying: Boolean = false
        var state: StateFlow<PlayerState>?
        var isReadyLiveData: StateFlow<Boolean>?
        var playerState: PlayerState? = null
        var playbackState: PlaybackState? = null
        var isReady: Boolean = false
        // Taking and clearing the bits under the lock means changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            currentDirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModelLocal: AudioPlayerViewModel? = this.viewModel
        if ((currentDirtyFlags and 0x3FL) != 0L) {
            if ((currentDirtyFlags and 0x35L) != 0L) {
                if (viewModelLocal != null) {
                    isLoadingLiveData = viewModelLocal.isUserInputInProgress
                } else {
                    isLoadingLiveData = null
                }
                // Registering at slot 0 replaces whatever flow was watched there before. A null
                // flow drops the observation, and safeUnbox turns a missing value into false.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, isLoadingLiveData)
                isLoading = ViewDataBinding.safeUnbox(isLoadingLiveData?.value)
            }
            val playButtonFlags = currentDirtyFlags and 0x36L
            if (playButtonFlags != 0L) {
                if (viewModelLocal != null) {
                    isPlayingLiveData = viewModelLocal.isPlaybackButtonEnabled
                } else {
                    isPlayingLiveData = null
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, isPlayingLiveData)
                isPlaying = ViewDataBinding.safeUnbox(isPlayingLiveData?.value)
            }
            if ((currentDirtyFlags and 0x37L) != 0L) {
                if (viewModelLocal != null) {
                    state = viewModelLocal.playerState
                } else {
                    state = null
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, state)
                playerState = state?.value
                // playbackState feeds only the background, so it is read just when the 0x36 bits
                // are set, matching the block that uses it.
                if (playButtonFlags != 0L && playerState != null) {
                    playbackState = playerState.playbackState
                }
            }
            if ((currentDirtyFlags and 0x38L) != 0L) {
                if (viewModelLocal != null) {
                    isReadyLiveData = viewModelLocal.showSeekbarForPlayer
                } else {
                    isReadyLiveData = null
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, isReadyLiveData)
                isReady = ViewDataBinding.safeUnbox(isReadyLiveData?.value)
            }
        }
        // Mask 0x32 covers button-enabled changes, a new model and a full invalidation, but not
        // player state changes.
        if ((0x32L and currentDirtyFlags) != 0L) {
            this.playButton.setEnabled(isPlaying)
        }
        // Only a full invalidation (0x20) attaches the listener, which then stays attached across
        // later passes.
        if ((0x20L and currentDirtyFlags) != 0L) {
            this.playButton.setOnClickListener(this.callback26)
        }
        // There are three backgrounds: one for a disabled button, one for an enabled button with
        // state PLAYING, and one for an enabled button in any other state, including a null player
        // state.
        if ((currentDirtyFlags and 0x36L) != 0L) {
            val playButtonView: View = this.playButton
            playButtonView.setBackground(
                ContextCompat.getDrawable(
                    playButtonView.getContext(),
                    if (!isPlaying) {
                        2131231289
                    } else if (playbackState == PlaybackState.PLAYING) {
                        2131231287
                    } else {
                        2131231288
                    },
                ),
            )
        }
        if ((currentDirtyFlags and 0x38L) != 0L) {
            ViewBindingAdapters.setVisible(this.seekBar, isReady)
        }
        // While the user-input flag is true, the seek bar keeps its current progress. Otherwise
        // progress is position scaled to thousandths of duration: position 30000 with duration
        // 120000 gives 30000 * 1000 / 120000 = 250. A null state, or a duration of zero or less,
        // gives 0 and avoids dividing by zero.
        if ((currentDirtyFlags and 0x35L) != 0L) {
            if (!isLoading) {
                val progressState: PlayerState? =
                    if (playerState != null && playerState.duration > 0) playerState else null
                val progress = if (progressState != null) progressState.position * 1000 / progressState.duration else 0
                this.seekBar.setProgress(progress)
            }
        }
    }

    /**
     * True while any change bit is still waiting for executeBindings.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.dirtyFlags != 0L
        }
    }

    /**
     * Replaces the pending bits with 0x20 rather than ORing it in; every mask in executeBindings
     * includes 0x20, so the next pass redoes everything.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x20L
        }
        this.requestRebind()
    }

    /**
     * Slots follow the registration order in executeBindings: 0 is user input, 1 button-enabled, 2
     * player state and 3 seek bar visibility. Slot 3 is handled inline and sets 0x8.
     */
    public override fun onFieldChange(
        localFieldId: Int,
        other: Any?,
        fieldId: Int,
    ): Boolean {
        when (localFieldId) {
            0 -> return this.onChangeIsLoading(fieldId)
            1 -> return this.onChangeIsPlaying(fieldId)
            2 -> return this.onChangeIsReady(fieldId)
            3 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    public companion object {
        /**
         * Both are null, so there are no included layouts and no id lookups; mapBindings fills the
         * three slots with the root, the button and the seek bar.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null

        private val sViewsWithIds: SparseIntArray? = null
    }
}
