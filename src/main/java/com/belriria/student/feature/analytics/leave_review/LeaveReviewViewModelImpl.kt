/*
 * Collects a review made of an optional like/dislike reaction and free-text description, tagged
 * with the app or a specific lesson exercise. The UI writes reaction, type and description into
 * state flows, and a derived flag says when sending is possible. On send, the current values
 * become a type-specific analytics event, which is tracked before three follow-up actions go out
 * in a fixed order.
 */
package com.belriria.student.feature.analytics.leave_review

import action.ActionChannel
import action.ActionChannelFactory
import crashlytics.CrashlyticsLogger
import app.user.repository.UserRepository
import androidx.lifecycle.viewModelScope
import base.BaseViewModelImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tracking.Analytics
import tracking.AnalyticsEvent
import review.ReviewViewModel

class LeaveReviewViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val analytics: Analytics,
) : BaseViewModelImpl(crashlytics, userRepository), ReviewViewModel{
    val actions: ActionChannel<LeaveReviewAction> = ActionChannelFactory.create(this)

    /**
     * Defaults to App, so sending without ever selecting a type produces an app review event.
     */
    private val _type = MutableStateFlow<ReviewType>(ReviewType.App)
    override val type: StateFlow<ReviewType> = _type.asStateFlow()

    /**
     * Written directly by the UI; null means nothing entered yet.
     */
    override val description = MutableStateFlow<String?>(null)

    /**
     * Null means no reaction yet; the click handlers only ever set true or false, so it never
     * returns to null.
     */
    private val _isLiked = MutableStateFlow<Boolean?>(null)
    override val isLiked: StateFlow<Boolean?> = _isLiked.asStateFlow()

    // Sending is possible once a reaction is chosen or a non-blank description is entered.
    override val isSendEnabled: StateFlow<Boolean> = combine(isLiked, description) { isLiked, description ->
        isLiked != null || description != null && description.isNotBlank()
    }.stateIn(viewModelScope, defaultSharingStarted(), false)

    /**
     * Exposes the same channel as the public actions field.
     */
    override val actionChannel get() = actions

    override fun onLikeClicked() {
        _isLiked.value = true
    }

    override fun onDislikeClicked() {
        _isLiked.value = false
    }

    override fun onTypeSelected(type: ReviewType) {
        _type.value = type
    }

    override fun onSendButtonClicked() {
        viewModelScope.launch {
            // The type is read once when the coroutine runs, and its subclass picks which event is
            // built.
            val analyticsEvent = when (val type = type.first()) {
                is ReviewType.App -> {
                    // A true reaction maps to LIKE and false to DISLIKE, while null passes through
                    // as null.
                    AnalyticsEvent.AppReview(
                        isLiked.value?.let { liked ->
                            if (liked) AnalyticsEvent.Reaction.LIKE else AnalyticsEvent.Reaction.DISLIKE
                        },
                        description.value,
                        userRepository.getCurrentUser().id.toString(),
                    )
                }

                is ReviewType.MiniGrammar -> {
                    val user = userRepository.getCurrentUser()

                    // A user without a source language is reported with an empty language code.
                    AnalyticsEvent.MiniGrammarReview(
                        isLiked.value?.let { liked ->
                            if (liked) AnalyticsEvent.Reaction.LIKE else AnalyticsEvent.Reaction.DISLIKE
                        },
                        description.value,
                        user.id.toString(),
                        type.lessonId,
                        type.exerciseId,
                        user.sourceLanguage?.code ?: ""
                    )
                }
            }

            // The event is tracked first, then Dismissed, ShowThankYou and ShowRatingPrompt are
            // sent in that order.
            analytics.track(analyticsEvent)
            actions.send(LeaveReviewAction.Dismissed)
            actions.send(LeaveReviewAction.ShowThankYou)
            actions.send(LeaveReviewAction.ShowRatingPrompt)
        }
    }
}
