/*
 * Injects a word puzzle fragment with the child injector and a WordPuzzleViewModelImpl scoped to
 * its store. Each inject builds a new SupplierViewModelFactory, and its lambda reads five app
 * providers only when the store lacks that view model, so a re-injected fragment keeps its
 * existing one.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.word_puzzle.WordPuzzleFragment;

import app.zalrovo.WordPuzzleViewModelImpl;

/** Holds the graph for one WordPuzzleFragment: its view model, kept in the fragment's store. */
public final class WordPuzzleFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public WordPuzzleFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but a WordPuzzleFragment.
        WordPuzzleFragment fragment = (WordPuzzleFragment) componentCallbacks;
        AppComponentImpl c = this.appComponentImpl;
        fragment.androidInjector = c.androidInjector();
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> new WordPuzzleViewModelImpl(
                c.crashlyticsLoggerProvider.get(), c.userRepositoryProvider.get(), c.exerciseRepositoryProvider.get(),
                c.coroutineContextProvider.get(), c.vibratorProvider.get()))).get(WordPuzzleViewModelImpl.class);
    }
}
