/*
 * Zero-argument function that computes the nested classifiers of the stored member scope through
 * ClassMemberScope on each call.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

public final class NestedClassifiersThunk implements Function0 {
    private final ClassMemberScope memberScope;

    public NestedClassifiersThunk(ClassMemberScope memberScope) {
        this.memberScope = memberScope;
    }

    @Override
    public final Object invoke() {
        return ClassMemberScope.computeNestedClassifiers(memberScope);
    }
}
