package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.SoldeLioFragment;

import app.soldelio.ExerciseInteractorFactory;
import app.soldelio.SoldeLioViewModel;

/**
 * Holds the graph for one SoldeLioFragment: its view model, made by ExerciseInteractorFactory and
 * kept in the fragment's store. Its builder is the factory below.
 */
public final class SoldeLioFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    public final ExerciseInteractorFactory viewModelFactory;

    public SoldeLioFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.viewModelFactory = new ExerciseInteractorFactory(appComponentImpl.crashlyticsLoggerProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.exerciseRepositoryProvider, appComponentImpl.coroutineContextProvider, appComponentImpl.vibratorProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        SoldeLioFragment fragment = (SoldeLioFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> viewModelFactory.get())).get(SoldeLioViewModel.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            return new SoldeLioFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
