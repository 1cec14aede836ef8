/*
 * Zero-argument function that returns the function names Scope reports for the stored scope.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

public final class ScopeFunctionNamesThunk implements Function0 {
    private final Scope scope;

    public ScopeFunctionNamesThunk(Scope scope) {
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return Scope.getFunctionNames(scope);
    }
}
