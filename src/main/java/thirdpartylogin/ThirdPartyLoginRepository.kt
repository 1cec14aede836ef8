package thirdpartylogin

import app.providers.EventBus
import app.providers.EventBusEvent
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Why the third-party login is shown (the welcome, after the study plan, after a Pro purchase),
 * and the request to log in that its continue button makes (the onboarding view model answers it).
 */
class ThirdPartyLoginRepository(private val eventBus: EventBus) {

    private val type = MutableStateFlow<ThirdPartyLoginType>(ThirdPartyLoginType.Welcome)

    fun observeType(): StateFlow<ThirdPartyLoginType> = type.asStateFlow()

    fun setType(type: ThirdPartyLoginType) {
        this.type.value = type
    }

    fun requestLogin() {
        eventBus.post(EventBusEvent.LoginRequested)
    }
}
