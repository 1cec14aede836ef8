package app.injection;

import com.belriria.student.feature.dashboard.practice.search_lessons.RenmeNixFragment;

/**
 * Builds the subcomponent that injects one lesson search screen.
 */
public final class RenmeNixFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<RenmeNixFragment> {
    private final AppComponentImpl appComponentImpl;

    public RenmeNixFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<RenmeNixFragment> create(RenmeNixFragment instance) {
        return new RenmeNixFragmentSubcomponentImpl(this.appComponentImpl, instance);
    }
}
