package app.injection;

import providers.ProviderHandle;

/**
 * Maps an integer id to a subcomponent builder. The id is fixed at construction, so one instance
 * always yields the same builder type.
 */
public final class RepositoryProviderSwitch implements ProviderHandle {
    public final int providerId;
    public final AppComponentImpl appComponentImpl;

    public RepositoryProviderSwitch(AppComponentImpl appComponentImpl, int id) {
        this.providerId = id;
        this.appComponentImpl = appComponentImpl;
    }

    // Creates the subcomponent builder registered under this provider id.
    @Override
    public final Object get() {
        // Each call creates a new builder. While slots 0 to 5 are left out every id, negatives
        // included, reaches the slot six builder; nothing rejects an unknown id.
        switch (this.providerId) {
            /* left out: no subcomponent in the project fills these slots (README) --
            case 0:
                return new RepositorySlotZeroSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 1:
                return new RepositorySlotOneSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 2:
                return new RepositorySlotTwoSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 3:
                return new RepositorySlotThreeSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 4:
                return new RepositorySlotFourSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 5:
                return new RepositorySlotFiveSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            -- */
            default:
                return new ClassroomMenuFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
        }
    }
}
