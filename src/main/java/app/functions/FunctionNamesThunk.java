/*
 * Zero-argument function that computes the function names of the stored member scope through
 * ClassMemberScope on each call.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

public final class FunctionNamesThunk implements Function0 {
    private final ClassMemberScope memberScope;

    public FunctionNamesThunk(ClassMemberScope memberScope) {
        this.memberScope = memberScope;
    }

    @Override
    public final Object invoke() {
        return ClassMemberScope.computeFunctionNames(memberScope);
    }
}
