/*
 * Declares what the join-a-class screen reads and calls. It has state flows for the setup mode,
 * the looked-up class, join progress, which inputs to show, the two acceptance toggles and whether
 * joining is allowed. It also has the user actions that change them. One-shot events of type
 * DragAndDropEvent, such as opening a URL or closing, come through UiEventSource.
 */
package classroom.join

import base.BaseViewModel
import classroom.repository.ClassroomClassResult
import events.UiEventSource
import kotlinx.coroutines.flow.StateFlow

/** The join-a-class screen: a class code, the student's name and the terms to accept. */
interface ClassroomJoinViewModel : BaseViewModel, UiEventSource<DragAndDropEvent> {
    val screenSetupMode: StateFlow<ScreenSetupMode>
    val classroomClassResult: StateFlow<ClassroomClassResult?>
    val isJoinInProgress: StateFlow<Boolean>
    val showNameInput: StateFlow<Boolean>
    val showTaCAndPp: StateFlow<Boolean>
    val termsAndConditionState: StateFlow<Boolean>
    val privacyPolicyState: StateFlow<Boolean>
    val isJoinButtonEnabled: StateFlow<Boolean>
    val classroomClassDescription: StateFlow<ClassroomClassDescription?>

    fun toggleTermsAndConditionState()
    fun openTermsAndConditions()
    fun updateClassroomCode(code: String)
    fun applyDeeplinkCode(classroomCode: String, invitationToken: String?)
    fun onJoinButtonClicked()
    fun onCloseClicked()
    fun togglePrivacyPolicyState()
    fun openPrivacyPolicy()
    fun setUserName(userName: String)
}
