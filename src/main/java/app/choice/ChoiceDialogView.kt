package app.choice

import Cd.z0_2
import androidx.fragment.app.FragmentActivity
import events.UiEventSource
import base.BaseViewModel
import com.belriria.student.feature.choice_dialog.ChoiceEvent
import com.belriria.student.feature.choice_dialog.ChoiceType

/**
 * View model contract of the choice dialog. It also emits ChoiceEvent values to the UI through
 * UiEventSource.
 */
interface ChoiceDialogView : BaseViewModel, UiEventSource<ChoiceEvent> {

	fun hideDialog()
	fun showChoiceDialog(activity: FragmentActivity)
	fun selectChoiceType(choiceType: ChoiceType)
	val choiceState: z0_2<LoadingState>
	val choiceTypes: z0_2<ChoiceType>

	fun showMessage(message: String)
	fun onResume()
	fun dismiss()
	fun onCancel()
}
