package app.injection;

import providers.ProviderHandle;

/**
 * Maps an integer id to a subcomponent builder. The id is fixed at construction.
 */
public final class ServiceProviderSwitch implements ProviderHandle {
    public final int providerId;
    public final AppComponentImpl appComponentImpl;

    public ServiceProviderSwitch(AppComponentImpl appComponentImpl, int id) {
        this.providerId = id;
        this.appComponentImpl = appComponentImpl;
    }

    // Creates the subcomponent builder registered under this provider id.
    @Override
    public final Object get() {
        // Id 0 yields the odd-one-out builder, not a numbered slot. Each call makes a new builder;
        // while slots 1 to 5 are left out any other id falls through to slot six instead of failing.
        switch (this.providerId) {
            case 0:
                return new OddOneOutFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            /* left out: no subcomponent in the project fills these slots (README) --
            case 1:
                return new ServiceSlotOneSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 2:
                return new ServiceSlotTwoSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 3:
                return new ServiceSlotThreeSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 4:
                return new ServiceSlotFourSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 5:
                return new ServiceSlotFiveSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            -- */
            default:
                return new ClassroomMenuLeaveFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
        }
    }
}
