/*
 * Injects a LearnFragment with the root's child injector and a LearnViewModelImpl kept in the
 * fragment's store. The factory wraps a method reference to the root's learnViewModelProvider, so
 * that provider is asked only when the store holds no instance. Whatever scoping the provider
 * applies decides whether separate fragments share one object.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learn.LearnFragment;
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl;

/** Injects the learn tab: its view model (the root's learnViewModelProvider), kept by the fragment's store. */
public final class LearnFragmentSubcomponentImpl implements dagger.android.AndroidInjector<LearnFragment> {
    private final AppComponentImpl appComponentImpl;

    public LearnFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(LearnFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // The method reference binds its receiver now, so it throws NullPointerException here if
        // learnViewModelProvider is null, and a later swap of that root field does not reach this
        // factory.
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(this.appComponentImpl.learnViewModelProvider::get))
                .get(LearnViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<LearnFragment> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<LearnFragment> create(LearnFragment fragment) {
            return new LearnFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
