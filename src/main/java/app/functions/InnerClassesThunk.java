/*
 * Zero-argument function that computes the inner classes of the stored member scope through
 * ClassMemberScope on each call.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

public final class InnerClassesThunk implements Function0 {
    private final ClassMemberScope memberScope;

    public InnerClassesThunk(ClassMemberScope memberScope) {
        this.memberScope = memberScope;
    }

    @Override
    public final Object invoke() {
        return ClassMemberScope.computeInnerClasses(memberScope);
    }
}
