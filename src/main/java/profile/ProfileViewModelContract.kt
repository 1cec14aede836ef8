/*
 * Lists what the profile screen reads from its view model (user, old user, learning results,
 * language, level, loading and visibility state) and the inputs it reports (lifecycle, clicks,
 * tooltip and scroll).
 */
package profile

import course.Labeled
import com.belriria.student.model.user.User
import events.EventChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import results.LearningResults
import review.LeaveReviewButtonVisibility

/** What the profile screen asks of its view model. */
interface ProfileViewModelContract {
    fun getShowOldLevel(): StateFlow<Boolean>
    fun resetOldUser()
    fun onStart()
    fun onStop()
    fun onUpgradeClicked()
    fun checkAppReviewEligibility()
    /**
     * Unlike the other getters, this one returns a mutable flow, so callers can write the old user
     * directly.
     */
    fun getOldUser(): MutableStateFlow<User?>
    fun hideOldLevel()
    fun getUser(): StateFlow<User?>
    fun getLearningResults(): StateFlow<LearningResults?>
    fun onDismissClicked()
    fun getCurrentLanguage(): StateFlow<Labeled<Int?>>
    fun showCertificatesMissingFeature()
    fun getCurrentLevel(): StateFlow<Labeled<String?>>
    fun getIsFirstLoading(): StateFlow<Boolean>
    fun showLeaderboardMissingFeature()
    fun onCloseClicked()
    fun onLevelTextViewFadeIn()
    /**
     * Carries the one-shot events that ProfileFragment turns into navigation.
     */
    fun getActionEvents(): EventChannel<DragAndDropEvent>
    fun onTooltipDismissed()
    fun getLeaveReviewButtonVisibility(): StateFlow<LeaveReviewButtonVisibility>
    fun setScrolledToBottom(value: Boolean)
    fun getShowMissingFeatures(): StateFlow<Boolean>
}
