/*
 * Reads the Choice parcelable stored under the key "CHOICE" from a Bundle and returns it typed as
 * Object.
 */
package app.choice;

import android.os.Bundle;

import com.belriria.student.feature.choice_dialog.Choice;

public final class ChoiceBundleHelper {

    public static Object getChoice(Bundle bundle) {
        return bundle.getParcelable("CHOICE", Choice.class);
    }
}
