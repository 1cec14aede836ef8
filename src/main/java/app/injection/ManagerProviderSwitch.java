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
        // Each call creates a new builder. Any id outside 0 to 4 silently yields the slot six
        // builder.
        switch (this.providerId) {
            case 0:
                return new PracticeFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 1:
                return new PracticeLessonsFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 2:
                return new PracticeExpressionsFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 3:
                return new DrariRiaFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 4:
                return new ClassroomActivitySubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            /* left out: no subcomponent in the project fills these slots (README) --
            case 5:
                return new ManagerSlotFiveSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            -- */
            default:
                return new AssignmentsFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
        }
    }
}
