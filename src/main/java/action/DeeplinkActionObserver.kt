package action

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import deeplink.DeeplinkProcessor
import kotlinx.coroutines.launch

/** Hands each deeplink action (first the current one) to a screen while it exists. */
class DeeplinkActionObserver(private val deeplinkProcessor: DeeplinkProcessor) {

    fun observe(owner: LifecycleOwner, onAction: (DeeplinkAction) -> Unit) {
        owner.lifecycleScope.launch {
            deeplinkProcessor.action.collect { onAction(it) }
        }
    }
}
