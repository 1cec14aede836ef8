package dalsalix

import app.scope.CloseableCoroutineScope
import kotlinx.coroutines.CoroutineScope
import veldabex.DalsaLixModel
import veldabex.DalsaLixModelImpl

/** Builds the model of a gapped text from its source text. */
class DalsaLixModelFactory(
    private val solvingFieldTextBuilder: SolvingFieldTextBuilder = SolvingFieldTextBuilder(),
) {
    fun create(scope: CoroutineScope, sourceText: String, isFirstGapActive: Boolean): DalsaLixModel =
        DalsaLixModelImpl(solvingFieldTextBuilder, CloseableCoroutineScope(scope.coroutineContext), isFirstGapActive, DalsaLixElement.parse(sourceText))
}
