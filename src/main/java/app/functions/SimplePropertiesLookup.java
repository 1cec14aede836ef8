/*
 * One-argument function that casts its argument to Name and returns the simple properties
 * Scope.Companion gives for it; a non-Name argument throws ClassCastException.
 */
package app.functions;

import kotlin.jvm.functions.Function1;

import app.name.Name;

public final class SimplePropertiesLookup implements Function1 {
    private final Scope.Companion companion;

    public SimplePropertiesLookup(Scope.Companion companion) {
        this.companion = companion;
    }

    @Override
    public final Object invoke(Object arg) {
        return Scope.Companion.getSimplePropertiesFor(companion, (Name) arg);
    }
}
