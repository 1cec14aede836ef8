/*
 * Exposes the review screen's state as flows and takes the user's taps. Results leave as
 * LeaveReviewAction events on actionChannel.
 */
package review

import action.ActionChannel
import base.BaseViewModel
import com.belriria.student.feature.analytics.leave_review.LeaveReviewAction
import com.belriria.student.feature.analytics.leave_review.ReviewType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Contract of the leave-a-review screen. */
interface ReviewViewModel : BaseViewModel {
    val type: StateFlow<ReviewType>
    /**
     * It is mutable so the view can write the typed text straight into the state.
     */
    val description: MutableStateFlow<String?>
    val isLiked: StateFlow<Boolean?>
    val isSendEnabled: StateFlow<Boolean>
    val actionChannel: ActionChannel<LeaveReviewAction>
    fun onLikeClicked()
    fun onDislikeClicked()
    fun onTypeSelected(type: ReviewType)
    fun onSendButtonClicked()
}
