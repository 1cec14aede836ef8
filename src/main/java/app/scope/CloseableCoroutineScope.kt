package app.scope

import kotlinx.coroutines.CoroutineScope

/**
 * The scope a model works in; its owner (a ViewModel's viewModelScope) cancels it when cleared.
 */
typealias CloseableCoroutineScope = CoroutineScope
