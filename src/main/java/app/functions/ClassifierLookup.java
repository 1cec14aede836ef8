/*
 * One-argument function that casts its argument to Name and returns the classifier Scope.Companion
 * gives for it; a non-Name argument throws ClassCastException.
 */
package app.functions;

import kotlin.jvm.functions.Function1;

import app.name.Name;

public final class ClassifierLookup implements Function1 {
    private final Scope.Companion companion;

    public ClassifierLookup(Scope.Companion companion) {
        this.companion = companion;
    }

    @Override
    public final Object invoke(Object arg) {
        return Scope.Companion.getContributedClassifierFor(companion, (Name) arg);
    }
}
