/*
 * Creates one FlashCardsPagerFragmentSubcomponentImpl for each pager fragment it is given. It
 * passes in the root component and that fragment, and the subcomponent later uses this fragment to
 * scope the view model.
 */
package app.injection;

import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment;

/**
 * Builds the subcomponent that injects one flash cards pager.
 */
public final class FlashCardsPagerFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<FlashCardsPagerFragment> {
    private final AppComponentImpl appComponentImpl;

    public FlashCardsPagerFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<FlashCardsPagerFragment> create(FlashCardsPagerFragment instance) {
        // Each call returns a new subcomponent, and nothing is cached between fragments.
        return new FlashCardsPagerFragmentSubcomponentImpl(this.appComponentImpl, instance);
    }
}
