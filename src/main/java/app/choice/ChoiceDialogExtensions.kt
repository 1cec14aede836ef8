/*
 * Registers result listeners for the choice dialog's request key on a BaseFragment, wrapping each
 * callback in a listener object.
 */
package app.choice

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.choice_dialog.Choice

fun BaseFragment.setChoiceResultListener(listener: (Choice) -> Unit) {
	setFragmentResultListener("CHOICE_REQUEST_KEY", ChoiceResultCallback(listener, 0))
}

fun BaseFragment.setChangeProfileListener(onChangeProfile: (FragmentActivity) -> Unit) {
	// Both extensions use the same key, so on one fragment the listener registered last replaces
	// the other.
	setFragmentResultListener("CHOICE_REQUEST_KEY", ChoiceDialogLambda(this, onChangeProfile))
}
