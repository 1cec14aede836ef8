/*
 * Zero-argument function that asks the lookup tracker, reached through the member scope's
 * components and resolver, for functions contributed at the scope's location that match the stored
 * NameFilter.
 */
package app.functions;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import app.filter.NameFilter;

public final class ResultListThunk implements Function0 {
    private final ClassMemberScope memberScope;
    private final NameFilter nameFilter;

    public ResultListThunk(ClassMemberScope memberScope, NameFilter nameFilter) {
        this.memberScope = memberScope;
        this.nameFilter = nameFilter;
    }

    @Override
    public final Object invoke() {
        ClassMemberScope memberScope = this.memberScope;
        // The whole chain is walked again on every call, so nothing is cached here; the tracker's
        // result goes through CollectionsKt.h0 before it is returned.
        return CollectionsKt.h0(memberScope.getComponents().getResolver().getLookupTracker().getContributedFunctions(memberScope.getLocation(), nameFilter));
    }
}
