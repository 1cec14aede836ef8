/*
 * Builds LeaveReviewViewModelImpl from three provider handles, calling get on each only when
 * create runs. It ignores modelClass and always returns this one type. It must only be asked for
 * that class; any other would fail with a ClassCastException where the caller uses the result.
 */
package com.belriria.student.feature.analytics.leave_review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.user.repository.UserRepository
import crashlytics.CrashlyticsLogger
import providers.ProviderHandle
import tracking.Analytics

/** Makes the view model from the app's providers, in its constructor's order. */
class LeaveReviewViewModelFactory(
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val userRepository: ProviderHandle<UserRepository>,
    private val analytics: ProviderHandle<Analytics>,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LeaveReviewViewModelImpl(crashlytics.get(), userRepository.get(), analytics.get()) as T
}
