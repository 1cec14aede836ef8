package app.injection;

import providers.ProviderHandle;

/**
 * Maps an integer id to a subcomponent builder. The id is fixed at construction, so one instance
 * always yields the same builder type.
 */
public final class CoreProviderSwitch implements ProviderHandle {
    public final int providerId;
    public final AppComponentImpl appComponentImpl;

    public CoreProviderSwitch(AppComponentImpl appComponentImpl, int id) {
        this.providerId = id;
        this.appComponentImpl = appComponentImpl;
    }

    // Creates the subcomponent builder registered under this provider id.
    @Override
    public final Object get() {
        // Each call makes a new builder. Any id other than 0 to 3, negatives included, falls
        // through to the slot six builder instead of failing.
        switch (this.providerId) {
            case 0:
                return new OnboardingActivitySubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 1:
                return new TrialExplainerFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 2:
                return new StoreErrorFragmentSubcomponentImpl.Builder(AppComponentImpl.resolve(this.appComponentImpl));
            case 3:
                return new ChatbotFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            /* left out: no subcomponent in the project fills slots four and five (README) --
            case 4:
                return new CoreSlotFourSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 5:
                return new CoreSlotFiveSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            -- */
            default:
                return new SoltaTixFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
        }
    }
}
