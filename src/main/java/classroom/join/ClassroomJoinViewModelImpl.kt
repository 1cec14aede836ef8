/*
 * Drives a screen for joining a classroom by code. Typed or deep-linked codes go into joinParams
 * and, once six characters long, are looked up through the repository into classroomClassResult.
 * The lookup result, the name input and the terms and privacy checkboxes are combined as state
 * flows into isJoinButtonEnabled. Joining first obtains the user, saving a new name when the name
 * input is shown, then calls joinClassroom with the stored code and token. Each emission of that
 * flow posts a classroom-changed event and sends a Close action, and URL openings also go out
 * through the actions channel.
 */
package classroom.join

import androidx.lifecycle.viewModelScope
import base.BaseViewModelImpl
import action.ActionChannel
import action.ActionChannelFactory
import crashlytics.CrashlyticsLogger
import app.events.Event
import app.providers.EventBus
import app.user.repository.UserRepository
import classroom.repository.ClassroomClassResult
import classroom.repository.ClassroomRepository
import com.belriria.student.feature.classroom.join.ClassroomJoinParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClassroomJoinViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val classroomRepository: ClassroomRepository,
    private val classroomPPUrl: String,
    private val classroomTaCUrl: String,
    val eventBus: EventBus
) : BaseViewModelImpl(crashlytics, userRepository), ClassroomJoinViewModel {

    /**
     * Channel of one-off UI actions, such as opening a URL or closing the screen, that are sent to
     * the screen.
     */
    override val actions: ActionChannel<DragAndDropEvent> = ActionChannelFactory.create(this)

    private val _screenSetupMode = MutableStateFlow(ScreenSetupMode.DEFAULT)
    override val screenSetupMode: StateFlow<ScreenSetupMode> = _screenSetupMode.asStateFlow()

    /**
     * Holds the code and optional invitation token that onJoinButtonClicked reads; it starts with
     * an empty code and no token.
     */
    private val joinParams = MutableStateFlow(ClassroomJoinParams(classCode = "", invitationToken = null))

    /**
     * null means there is no lookup result for the current code, either because it has fewer or
     * more than six characters or because the lookup has not returned yet.
     */
    private val _classroomClassResult = MutableStateFlow<ClassroomClassResult?>(null)
    override val classroomClassResult: StateFlow<ClassroomClassResult?> = _classroomClassResult.asStateFlow()

    private val _isJoinInProgress = MutableStateFlow(false)
    override val isJoinInProgress: StateFlow<Boolean> = _isJoinInProgress.asStateFlow()

    /**
     * filterNotNull skips emissions without a user, so the value stays false until a user arrives.
     */
    override val showNameInput: StateFlow<Boolean> = userRepository.observeUserById(100L)
        .filterNotNull()
        .map { it.isNeedToShowChangeNameScreen }
        .stateIn(viewModelScope, sharingStarted, false)

    private val name = MutableStateFlow("")

    /**
     * True when no name is asked for, or when the entered name has a non-whitespace character; for
     * example, showNameInput true and name "  " gives false.
     */
    private val isNameProvided: StateFlow<Boolean> = combine(showNameInput, name) { showNameInput, name ->
        !showNameInput || name.isNotBlank()
    }.stateIn(viewModelScope, sharingStarted, false)

    /**
     * The checkboxes are required only for users whose isDktMember is false; a null user emits
     * nothing, leaving the value false.
     */
    override val showTaCAndPp: StateFlow<Boolean> = userRepository.observeUserById(100L)
        .mapNotNull { it?.let { !it.isDktMember } }
        .stateIn(viewModelScope, sharingStarted, false)

    private val _termsAndConditionState = MutableStateFlow(false)
    override val termsAndConditionState: StateFlow<Boolean> = _termsAndConditionState.asStateFlow()

    private val _privacyPolicyState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val privacyPolicyState: StateFlow<Boolean> = _privacyPolicyState.asStateFlow()

    /**
     * Passes when the checkboxes are not shown, or when both of them are ticked.
     */
    private val isTocAndPpAccepted = combine(
        showTaCAndPp,
        termsAndConditionState,
        privacyPolicyState
    ) { showTaCAndPp, tocAccepted, ppAccepted ->
        !showTaCAndPp || (ppAccepted && tocAccepted)
    }.stateIn(viewModelScope, sharingStarted, false)

    /**
     * Only a Success lookup counts as a filled code, so null or any other result keeps the button
     * disabled.
     */
    override val isJoinButtonEnabled: StateFlow<Boolean> = combine(
        classroomClassResult,
        this.isNameProvided,
        isTocAndPpAccepted
    ) { result, nameProvided, isTocAndPpAccepted ->
        val isClassroomCodeFilled = result is ClassroomClassResult.Success

        isClassroomCodeFilled && nameProvided && isTocAndPpAccepted
    }.stateIn(viewModelScope, sharingStarted, false)

    /**
     * combine waits for both filtered flows to emit, so a description appears only after
     * applyDeeplinkCode has set the mode and a lookup has succeeded.
     */
    override val classroomClassDescription: StateFlow<ClassroomClassDescription?> = combine(
        screenSetupMode.filter { it == ScreenSetupMode.PREFILLED_WITH_DEEPLINK },
        classroomClassResult.filterIsInstance<ClassroomClassResult.Success>(),
    ) { _, classroomClassResult ->
        with(classroomClassResult.classroom) {
            ClassroomClassDescription(className = name, teacherName = teacher.name)
        }
    }.stateIn(viewModelScope, sharingStarted, null)

    override fun toggleTermsAndConditionState() {
        _termsAndConditionState.update { !it }
    }

    override fun openTermsAndConditions() {
        actions.send(DragAndDropEvent.OpenUrl(classroomTaCUrl))
    }

    override fun updateClassroomCode(code: String) {
        // Uppercasing normalises the input, so "ab12cd" is stored and looked up as "AB12CD".
        val codeInUppercase = code.uppercase()

        joinParams.value = joinParams.value.copy(classCode = codeInUppercase)

        // Only a complete six character code is looked up
        if (codeInUppercase.length == 6) {
            viewModelScope.launch {
                val result = classroomRepository.getClassroomClass(codeInUppercase)
                // Drops a late result if the code has changed since, so an older lookup cannot
                // overwrite the state for a newer code.
                if (joinParams.value.classCode == codeInUppercase) {
                    _classroomClassResult.value = result
                }
            }
        } else {
            // Clearing the result disables the join button while the code is not six characters
            // long.
            _classroomClassResult.value = null
        }
    }

    /**
     * Stores the code as given, without uppercasing, and switches to deep-link mode whatever the
     * code's length.
     */
    override fun applyDeeplinkCode(classroomCode: String, invitationToken: String?) {
        joinParams.value = joinParams.value.copy(
            classCode = classroomCode,
            invitationToken = invitationToken
        )

        if (classroomCode.length == 6) {
            viewModelScope.launch {
                _classroomClassResult.value = classroomRepository.getClassroomClass(classroomCode)
            }
        }

        _screenSetupMode.value = ScreenSetupMode.PREFILLED_WITH_DEEPLINK
    }

    override fun onJoinButtonClicked() {
        // Ignores taps while a join is running; the flag itself is set inside the coroutine below.
        if (isJoinInProgress.value) return

        viewModelScope.launch {
            _isJoinInProgress.value = true

            // When a name is asked for, the trimmed name is saved first and the join goes on with
            // the user that the update emits; otherwise the current user is wrapped in a one-item
            // flow.
            val joinFlow = if (showNameInput.first()) {
                val fullName = name.first().trim()
                userRepository.updateUserName(fullName)
            } else {
                flowOf(userRepository.getCurrentUser())
            }.flatMapLatest { user ->
                with(joinParams.first()) {
                    classroomRepository.joinClassroom(
                        user = user,
                        classCode = classCode!!,
                        studentDisplayName = user.fullName,
                        invitationToken = invitationToken
                    )
                }
            }

            // Retry callback passed to handleErrors; it restarts the whole join through
            // onJoinButtonClicked.
            val androidConsumerRetry = {
                viewModelScope.launch {
                    onJoinButtonClicked()
                }
            }
            // Errors go through handleErrors first; anything still thrown clears the in-progress
            // flag so the button can be tapped again.
            handleErrors(joinFlow, androidConsumerRetry)
                .catch {
                    _isJoinInProgress.value = false
                }
                .collect {
                    // Every emission of the join flow tells the app the classes changed and sends a Close.
                    eventBus.post(Event.ClassroomChangedEvent)
                    viewModelScope.launch {
                        actions.send(DragAndDropEvent.Close)
                    }
                }
        }
    }

    override fun onCloseClicked() {
        actions.send(DragAndDropEvent.Close)
    }

    override fun togglePrivacyPolicyState() {
        _privacyPolicyState.update {
            !it
        }
    }

    override fun openPrivacyPolicy() {
        actions.send(DragAndDropEvent.OpenUrl(classroomPPUrl))
    }

    /**
     * Only stores the text; isNameProvided and the join both read it from this flow.
     */
    override fun setUserName(userName: String) {
        name.value = userName
    }
}
