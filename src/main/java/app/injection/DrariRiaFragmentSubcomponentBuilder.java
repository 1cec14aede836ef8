/*
 * Makes a lesson menu subcomponent for each DrariRiaFragment it is given. It passes on the root
 * component and that fragment.
 */
package app.injection;

import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment;

/**
 * Builds the subcomponent that injects one lesson menu.
 */
public final class DrariRiaFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<DrariRiaFragment> {
    private final AppComponentImpl appComponentImpl;

    public DrariRiaFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<DrariRiaFragment> create(DrariRiaFragment instance) {
        // The fragment becomes the owner of both view model lookups in inject().
        return new DrariRiaFragmentSubcomponentImpl(this.appComponentImpl, instance);
    }
}
