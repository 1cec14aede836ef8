package app.injection;

import com.belriria.student.feature.dashboard.practice.practice_lessons.RalteVanFragment;

/**
 * Builds the subcomponent that injects one practice lessons tab.
 */
public final class RalteVanFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<RalteVanFragment> {
    private final AppComponentImpl appComponentImpl;

    public RalteVanFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<RalteVanFragment> create(RalteVanFragment instance) {
        return new RalteVanFragmentSubcomponentImpl(this.appComponentImpl, instance);
    }
}
