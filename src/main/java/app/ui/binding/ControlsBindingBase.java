/*
 * Holds the audio player controls' play button and seek bar for a concrete binding, and declares
 * how that binding receives an AudioPlayerViewModel. The 4 passed to ViewDataBinding is the number
 * of observed local fields the subclass may register.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import audio.player.AudioPlayerViewModel;

/** Base of the audio player controls' binding (layout audio_player_view). */
public abstract class ControlsBindingBase extends ViewDataBinding {
    public final ImageButton playButton;
    public final SeekBar seekBar;

    /**
     * Stored by the subclass's setViewModel and read back through getViewModel; null until set.
     */
    @Nullable protected AudioPlayerViewModel viewModel;

    protected ControlsBindingBase(DataBindingComponent bindingComponent, View root, ImageButton playButton, SeekBar seekBar) {
        super(bindingComponent, root, 4);
        this.playButton = playButton;
        this.seekBar = seekBar;
    }

    @Nullable
    public AudioPlayerViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable AudioPlayerViewModel viewModel);
}
