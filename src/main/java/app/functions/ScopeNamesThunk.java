/*
 * Zero-argument function that returns the names ScopeUtils.getNamesFor gives for the stored member
 * scope, recomputed on each call.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import app.util.ScopeUtils;

public final class ScopeNamesThunk implements Function0 {
    private final ClassMemberScope memberScope;

    public ScopeNamesThunk(ClassMemberScope memberScope) {
        this.memberScope = memberScope;
    }

    @Override
    public final Object invoke() {
        return ScopeUtils.getNamesFor(memberScope);
    }
}
