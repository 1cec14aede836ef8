/*
 * Builds the institutional login view model. Each create call takes a fresh value from each of the
 * six provider handles and passes them to InstitutionalLoginViewModelImpl in constructor order.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.user.repository.UserRepository
import crashlytics.CrashlyticsLogger
import login.Authenticator
import login.DeviceRegister
import providers.ProviderHandle
import subscription.SubscriptionRepository
import timer.Ticker

/** Makes the institutional login view model from the app's providers. */
class InstitutionalLoginViewModelFactory(
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val userRepository: ProviderHandle<UserRepository>,
    private val deviceRegister: ProviderHandle<DeviceRegister>,
    private val subscriptionRepository: ProviderHandle<SubscriptionRepository>,
    private val ticker: ProviderHandle<Ticker>,
    private val authenticator: ProviderHandle<Authenticator>
) : ViewModelProvider.Factory {

    /**
     * The requested modelClass is never checked. Any class that is asked for gets the same
     * InstitutionalLoginViewModelImpl, and the unchecked cast to T fails only where the caller
     * uses it as a different class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = InstitutionalLoginViewModelImpl(
        crashlytics.get(),
        userRepository.get(),
        deviceRegister.get(),
        subscriptionRepository.get(),
        ticker.get(),
        authenticator.get()
    ) as T
}
