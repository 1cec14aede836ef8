/*
 * Zero-argument function that computes the static scope of the stored member scope through
 * ClassMemberScope on each call.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

public final class StaticScopeThunk implements Function0 {
    private final ClassMemberScope memberScope;

    public StaticScopeThunk(ClassMemberScope memberScope) {
        this.memberScope = memberScope;
    }

    @Override
    public final Object invoke() {
        return ClassMemberScope.computeStaticScope(memberScope);
    }
}
