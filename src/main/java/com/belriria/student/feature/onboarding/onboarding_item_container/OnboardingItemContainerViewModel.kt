/*
 * Keeps which intro page is shown as a state flow that starts at the first entry. showNextItem
 * moves it forward and onBackClicked moves it back, and back on the first page sends Close
 * instead.
 */
package com.belriria.student.feature.onboarding.onboarding_item_container

import action.ActionChannelFactory
import app.user.repository.UserRepository
import base.BaseViewModelImpl
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItem
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The setup's intro: which page is shown; back shows the page before, and leaves the setup from the first. */
class OnboardingItemContainerViewModel(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
) : BaseViewModelImpl(crashlytics, userRepository) {

    /**
     * An action with no data; the fragment finishes the activity when it arrives.
     */
    object Close

    val actions = ActionChannelFactory.create<Close>(this)

    private val _item = MutableStateFlow(OnboardingItem.entries.first())
    val item: StateFlow<OnboardingItem> = _item.asStateFlow()

    fun showNextItem() {
        // The page view model sends ShowNextItem only from a page that is not the last, so ordinal
        // + 1 stays in range. From WELCOME it gives STUDY_PLAN.
        _item.value = OnboardingItem.entries[_item.value.ordinal + 1]
    }

    fun onBackClicked() {
        // For example, on STUDY_PLAN (ordinal 1) back shows WELCOME, and on WELCOME (ordinal 0) it
        // sends Close.
        if (_item.value.ordinal == 0) actions.send(Close) else _item.value = OnboardingItem.entries[_item.value.ordinal - 1]
    }
}
