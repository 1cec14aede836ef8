/*
 * Zero-argument function that returns the default names ClassMemberScope.Companion produces for
 * the stored companion, computed afresh on each call.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

public final class DefaultNamesThunk implements Function0 {
    private final ClassMemberScope.Companion companion;

    public DefaultNamesThunk(ClassMemberScope.Companion companion) {
        this.companion = companion;
    }

    @Override
    public final Object invoke() {
        return ClassMemberScope.Companion.getDefaultNames(companion);
    }
}
