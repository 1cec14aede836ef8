package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.belriria.student.R;

/** Binding of layout dropdown_notification_hud: the drop-down notice on top of a screen; the screen sets its text. */
public class DropdownNotificationHudBinding extends NoVariablesBinding {
    public DropdownNotificationHudBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    @NonNull
    public static DropdownNotificationHudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dropdown_notification_hud, root, attachToRoot);
    }
}
