package com.belriria.student.feature.dashboard.learning.chatbot

import org.robolectric.RuntimeEnvironment
import com.belriria.student.StudentApplication
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Signs a new trial user up through the app's user repository (and its server stand-in), learning from English. */
object ChatbotTestUser {
    fun signIn() {
        val app = RuntimeEnvironment.getApplication() as StudentApplication
        runBlocking {
            app.appComponent.userRepositoryProvider.get().signUpWithProvider(
                true, null, null, AuthenticationProvider.TRIAL, "chatbot-test-device", "en",
                false, true, false, false, null,
            ).first()
        }
    }
}
