/*
 * Zero-argument function that loads all descriptors through the stored ClassMemberScope.Companion,
 * used as a Scope, with the shared LookupSource, the registry from Registry.Companion.get() and
 * the WHEN_GET_ALL_DESCRIPTORS mode.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import app.descriptors.LookupSource;
import app.descriptors.Registry;
import app.lookup.LookupMode;

public final class DescriptorThunk implements Function0 {
    private final ClassMemberScope.Companion companion;

    public DescriptorThunk(ClassMemberScope.Companion companion) {
        this.companion = companion;
    }

    @Override
    public final Object invoke() {
        Scope companion = this.companion;
        int flags = ClassMemberScope.Companion.FLAGS;
        LookupSource lookupSource = LookupSource.INSTANCE;
        // throws if DEFAULT is null
        Registry.DEFAULT.getClass();
        // The Registry.DEFAULT check runs before this call, so a missing default fails before any
        // descriptor loading starts.
        return companion.loadDescriptors(lookupSource, Registry.Companion.get(), LookupMode.WHEN_GET_ALL_DESCRIPTORS);
    }
}
