/*
 * Serves as the injector factory for the flash-card bottom sheet: each create call casts the given
 * callbacks object to that fragment and returns a new subcomponent with a freshly made module, so
 * no module object is shared between fragments.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.dashboard.learning.flash_card.bottomsheet.FlashCardBottomSheetFragment;

import modules.FlashCardBottomSheetModule;

public final class FlashCardBottomSheetFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public FlashCardBottomSheetFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
        return new FlashCardBottomSheetFragmentSubcomponentImpl(this.appComponentImpl, new FlashCardBottomSheetModule(), (FlashCardBottomSheetFragment) componentCallbacks);
    }
}
