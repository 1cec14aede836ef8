package com.belriria.student.feature.analytics.leave_review

/** What the leave-a-review screen does after the review is sent. */
sealed class LeaveReviewAction {
    data object Dismissed : LeaveReviewAction()

    data object ShowThankYou : LeaveReviewAction()

    data object ShowRatingPrompt : LeaveReviewAction()
}
