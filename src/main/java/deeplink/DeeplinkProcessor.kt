package deeplink

import com.belriria.student.feature.deeplink.model.DeeplinkAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Turns the deeplink the app was opened with into a [DeeplinkAction]. The link's parameters
 * name the action in "action" and carry its values; without a deeplink the action is [DeeplinkAction.None].
 */
class DeeplinkProcessor {

    private val _action = MutableStateFlow<DeeplinkAction>(DeeplinkAction.None)
    val action: StateFlow<DeeplinkAction> = _action.asStateFlow()

    fun process(deeplink: JSONObject) {
        _action.value = when (deeplink.optString("action")) {
            "dkt_redirect" -> DeeplinkAction.DktRedirect(
                lessonId = deeplink.optLongOrNull("lesson_id"),
                dktAssignmentId = deeplink.optLongOrNull("dkt_assignment_id")
            )
            "neptun_login" -> DeeplinkAction.NeptunLogin(
                token = deeplink.optStringOrNull("token"),
                instituteId = deeplink.optStringOrNull("institute_id")
            )
            "public_administration_login" -> DeeplinkAction.PublicAdministrationLogin(deeplink.optStringOrNull("token"))
            "promotion_code" -> DeeplinkAction.PromotionCode(deeplink.optStringOrNull("code"))
            else -> DeeplinkAction.None
        }
    }

    private fun JSONObject.optStringOrNull(name: String): String? = if (has(name)) getString(name) else null

    private fun JSONObject.optLongOrNull(name: String): Long? = optStringOrNull(name)?.toLongOrNull()
}
