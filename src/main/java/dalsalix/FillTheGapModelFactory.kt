/*
 * Builds a gapped-text model. The source text is split at each "[]" marker into text and gap
 * elements, and the model runs on a closeable scope built from the caller's coroutine context.
 */
package dalsalix

import app.scope.CloseableCoroutineScope
import kotlinx.coroutines.CoroutineScope
import veldabex.FillTheGapModel
import veldabex.FillTheGapModelImpl

/** Builds the model of a gapped text from its source text. */
class FillTheGapModelFactory(
    private val solvingFieldTextBuilder: SolvingFieldTextBuilder = SolvingFieldTextBuilder(),
) {
    fun create(scope: CoroutineScope, sourceText: String, isFirstGapActive: Boolean): FillTheGapModel =
        FillTheGapModelImpl(solvingFieldTextBuilder, CloseableCoroutineScope(scope.coroutineContext), isFirstGapActive, FillTheGapElement.parse(sourceText))
}
