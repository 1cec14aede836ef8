/*
 * Gives typed access to the video player's frame, with inflate as the way to build it from its
 * layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.belriria.student.R;

/** Binding of layout youtube_player_view: the frame that holds a lesson's video player; it has no variables. */
public class YoutubePlayerViewBinding extends NoVariablesBinding {
    public YoutubePlayerViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    @NonNull
    public static YoutubePlayerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and returns its binding. With attachToRoot false,
        // root only supplies layout parameters and the view is not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.youtube_player_view, root, attachToRoot);
    }
}
