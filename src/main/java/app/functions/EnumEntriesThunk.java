/*
 * Zero-argument function that computes the enum entries of the stored member scope through
 * ClassMemberScope on each call.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

public final class EnumEntriesThunk implements Function0 {
    private final ClassMemberScope memberScope;

    public EnumEntriesThunk(ClassMemberScope memberScope) {
        this.memberScope = memberScope;
    }

    @Override
    public final Object invoke() {
        return ClassMemberScope.computeEnumEntries(memberScope);
    }
}
