package app.injection;

import providers.ProviderHandle;

/**
 * Maps an integer id to a subcomponent builder. The id is fixed at construction.
 */
public final class ManagerProviderSwitch implements ProviderHandle {
    public final int providerId;
    public final AppComponentImpl appComponentImpl;

    public ManagerProviderSwitch(AppComponentImpl appComponentImpl, int id) {
        this.providerId = id;
        this.appComponentImpl = appComponentImpl;
    }

    // Creates the subcomponent builder registered under this provider id.
    @Override
    public final Object get() {
        // Each call creates a new builder. Any id outside 0 to 5 silently yields the slot six
        // builder.
        switch (this.providerId) {
            case 0:
                return new ManagerSlotZeroSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 1:
                return new ManagerSlotOneSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 2:
                return new ManagerSlotTwoSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 3:
                return new ManagerSlotThreeSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 4:
                return new ManagerSlotFourSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 5:
                return new ManagerSlotFiveSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            default:
                return new ManagerSlotSixSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
        }
    }
}
