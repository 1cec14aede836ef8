/*
 * Provider whose get() builds a new InstitutionalLoginViewModelImpl on every call.
 */
package app.providers;

import app.inject.Provider;

public final class DefaultProvider implements Provider {

    public static final class InstanceHolder {
        /**
         * One shared provider, created when InstanceHolder is first initialised.
         */
        public static final DefaultProvider instance = new DefaultProvider();
    }

    @Override
    public final Object get() {
        return new InstitutionalLoginViewModelImpl();
    }
}
