/*
 * Injects a MatchThePairsFragment with the root's child injector and a MatchThePairsViewModel in
 * the fragment's store. ExerciseInteractorFactory is built once per subcomponent from five root
 * providers and held in a final field. The supplier lambda calls its get only when the store has
 * none of that class, so a recreated fragment reuses the kept view model.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.MatchThePairsFragment;

import app.soldelio.ExerciseInteractorFactory;
import app.soldelio.MatchThePairsViewModel;

/**
 * Holds the graph for one MatchThePairsFragment: its view model, made by ExerciseInteractorFactory and
 * kept in the fragment's store. Its builder is the factory below.
 */
public final class MatchThePairsFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    /**
     * Because the field is final, it always stays the factory built in the constructor.
     */
    public final ExerciseInteractorFactory viewModelFactory;

    public MatchThePairsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        // The five providers are positional (logger, user repository, exercise repository,
        // coroutine context, vibrator) and must match the constructor's order.
        this.viewModelFactory = new ExerciseInteractorFactory(appComponentImpl.crashlyticsLoggerProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.exerciseRepositoryProvider, appComponentImpl.coroutineContextProvider, appComponentImpl.vibratorProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Any other ComponentCallbacks makes this cast throw ClassCastException.
        MatchThePairsFragment fragment = (MatchThePairsFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> viewModelFactory.get())).get(MatchThePairsViewModel.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // Each call builds a new subcomponent and therefore a new ExerciseInteractorFactory.
            return new MatchThePairsFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
