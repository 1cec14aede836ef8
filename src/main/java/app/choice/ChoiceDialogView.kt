/*
 * Declares the contract of a choice dialog's view model. It covers button, cancel, logout and
 * resume callbacks, choice type selection, two state flows, and ChoiceAction events emitted
 * through UiEventSource.
 */
package app.choice

import kotlinx.coroutines.flow.StateFlow
import androidx.fragment.app.FragmentActivity
import events.UiEventSource
import base.BaseViewModel
import com.belriria.student.feature.choice_dialog.ChoiceAction
import com.belriria.student.feature.choice_dialog.ChoiceType

interface ChoiceDialogView : BaseViewModel, UiEventSource<ChoiceAction> {

	fun onPrimaryButtonClicked()
	fun onLogout(activity: FragmentActivity)
	fun selectChoiceType(choiceType: ChoiceType)
	val choiceState: StateFlow<LoadingState>
	val choiceTypes: StateFlow<ChoiceType?>

	fun showMessage(message: String)
	fun onResume()
	fun onSecondaryButtonClicked()
	fun onCancel()
}
