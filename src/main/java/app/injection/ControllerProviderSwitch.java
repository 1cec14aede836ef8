/*
 * Maps a fixed integer id to a new subcomponent builder for one screen, so one class can stand
 * behind many provider slots. The id and the owning component are fixed at construction, and each
 * get call builds a fresh builder from whatever AppComponentImpl.resolve returns for that
 * component.
 */
package app.injection;

import providers.ProviderHandle;

public final class ControllerProviderSwitch implements ProviderHandle {
    public final int providerId;
    public final AppComponentImpl appComponentImpl;

    public ControllerProviderSwitch(AppComponentImpl appComponentImpl, int id) {
        this.providerId = id;
        this.appComponentImpl = appComponentImpl;
    }

    // Creates the subcomponent builder registered under this provider id.
    @Override
    public final Object get() {
        // Ids 0 to 5 pick named builders; every other id, such as 6, 42 or -1, reaches the default
        // branch and yields the expression-list builder rather than failing.
        switch (this.providerId) {
            case 0:
                return new UpdateVersionFragmentSubcomponentImpl.Builder(AppComponentImpl.resolve(this.appComponentImpl));
            case 1:
                return new ThirdPartyLoginFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 2:
                return new FlashCardBottomSheetFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 3:
                return new ConversationSpeedFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 4:
                return new ExpressionItemFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            case 5:
                return new FlashCardsPagerFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
            default:
                return new ExpressionListFragmentSubcomponentBuilder(AppComponentImpl.resolve(this.appComponentImpl));
        }
    }
}
