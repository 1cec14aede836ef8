/*
 * Zero-argument function that computes the record components of the stored member scope through
 * ClassMemberScope on each call.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

public final class RecordComponentsThunk implements Function0 {
    private final ClassMemberScope memberScope;

    public RecordComponentsThunk(ClassMemberScope memberScope) {
        this.memberScope = memberScope;
    }

    @Override
    public final Object invoke() {
        return ClassMemberScope.computeRecordComponents(memberScope);
    }
}
