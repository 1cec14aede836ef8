/*
 * Runs as a suspending block for the store error sheet, collecting its view model's actions for as
 * long as the calling scope lives; each Dismiss action closes the sheet.
 */
package storeerror

import com.belriria.student.feature.billing.store_error.StoreErrorFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The store error sheet's reactions to its view model. */
class ObserveStoreErrorCoroutine(
    private val fragment: StoreErrorFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.actions.collect { action ->
            when (action) {
                StoreErrorAction.Dismiss -> fragment.dismiss()
            }
        }
    }
}
