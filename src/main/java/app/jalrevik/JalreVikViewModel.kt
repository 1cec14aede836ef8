/*
 * Backs the debug screen. It exposes the observed user, copies version info to the clipboard and
 * pulses a toast flag. Button presses become JalreVikAction events on the action channel or, for
 * debug lessons, directions on a navigation shared flow.
 */
package app.jalrevik

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.user.repository.UserRepository
import clipboard.ClipboardManager
import base.BaseViewModelImpl
import com.belriria.student.model.user.User
import com.belriria.student.model.user.empty
import action.ActionChannel
import action.ActionChannelFactory
import flavor.Flavor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import locale.AppLocaleController
import crashlytics.CrashlyticsLogger

class JalreVikViewModel(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val appLocaleController: AppLocaleController,
    private val flavor: Flavor,
    private val clipboardManager: ClipboardManager
) : BaseViewModelImpl(crashlytics, userRepository), JalreVikContract {

    // Starts from a placeholder user until the repository delivers one.
    override val user: StateFlow<User> = userRepository.observeUserById(100)
        .filterNotNull()
        .stateIn(viewModelScope, sharingStarted, User.empty())

    /**
     * With no replay and one buffer slot, tryEmit never suspends. If no collector is present, the
     * direction is dropped. If the slot is already full, tryEmit returns false and the direction
     * is lost.
     */
    private var _navigationDirection = MutableSharedFlow<NavDirections>(extraBufferCapacity = 1)
    override val navigationDirection: SharedFlow<NavDirections> = _navigationDirection

    private val _showCopySuccessToast by lazy { MutableStateFlow(false) }
    override val showCopySuccessToast: StateFlow<Boolean> = _showCopySuccessToast.asStateFlow()

    override val actions: ActionChannel<JalreVikAction> = ActionChannelFactory.create(this)

    override fun copyVersionInfo() {
        // Copies a fixed version string rather than one read at run time.
        clipboardManager.copyToClipboard(tag = "versionInfoClipData", text = "5.8.1 (1009140)")
        // Pulses the flag so the toast can be shown again on the next copy.
        _showCopySuccessToast.value = true
        _showCopySuccessToast.value = false
    }

    override fun openShop() {
        // Each button command sends one action, and the collector in subscribeToActions turns it
        // into an activity launch.
        actions.send(JalreVikAction.OpenShop)
    }

    override fun openInvalidLesson() {
        actions.send(JalreVikAction.OpenInvalidLesson)
    }

    override fun openProWelcome() {
        actions.send(JalreVikAction.OpenProWelcome)
    }

    override fun navigateToDebugLessons() {
        // The result of tryEmit is ignored here, so a dropped direction goes unreported.
        _navigationDirection.tryEmit(JalreVikToLessonsDirections())
    }

    override fun openLessonWithOldDate() {
        actions.send(JalreVikAction.OpenLessonWithOldDate)
    }
}
