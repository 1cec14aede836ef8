package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.word_puzzle.ZalroVoFragment;

import app.zalrovo.ZalroVoViewModelImpl;

/** Holds the graph for one ZalroVoFragment: its view model, kept in the fragment's store. */
public final class ZalroVoFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public ZalroVoFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        ZalroVoFragment fragment = (ZalroVoFragment) componentCallbacks;
        AppComponentImpl c = this.appComponentImpl;
        fragment.androidInjector = c.androidInjector();
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> new ZalroVoViewModelImpl(
                c.crashlyticsLoggerProvider.get(), c.userRepositoryProvider.get(), c.exerciseRepositoryProvider.get(),
                c.coroutineContextProvider.get(), c.vibratorProvider.get()))).get(ZalroVoViewModelImpl.class);
    }
}
