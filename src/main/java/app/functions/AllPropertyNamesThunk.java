/*
 * Deferred call that, when invoked, asks Scope.Companion for all property names of the stored
 * scope and returns that result unchanged.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

public final class AllPropertyNamesThunk implements Function0 {
    private final Scope.Companion companion;
    private final Scope scope;

    public AllPropertyNamesThunk(Scope.Companion companion, Scope scope) {
        this.companion = companion;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return Scope.Companion.getAllPropertyNames(companion, scope);
    }
}
