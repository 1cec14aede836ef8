/*
 * Injects a pronunciation exercise fragment with the child injector, a permission requester and a
 * PronunciationViewModelImpl scoped to the fragment's store. The permission requester is fetched
 * once, when the subcomponent is built, and that one object goes both to the fragment and, through
 * the lambda, to the view model. The view model also receives a newly built
 * ExpressionViewModelImpl as a plain constructor argument, which no store holds.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationFragment;

import expression.viewmodel.ExpressionViewModelImpl;
import permission.PermissionRequester;
import pronunciation.PronunciationViewModelImpl;

/**
 * Holds the graph for one PronunciationFragment: its view model (kept in the fragment's store) and
 * the permission requester that the fragment asks and the view model reads.
 */
public final class PronunciationFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    private final PermissionRequester permissionRequester;

    public PronunciationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        // Resolved once here, so every inject on this subcomponent reuses the same requester.
        this.permissionRequester = appComponentImpl.permissionRequesterProvider.get();
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but a PronunciationFragment.
        PronunciationFragment fragment = (PronunciationFragment) componentCallbacks;
        AppComponentImpl c = this.appComponentImpl;
        fragment.androidInjector = c.androidInjector();
        fragment.permissionRequester = this.permissionRequester;
        // The crash logger, user repository and vibrator providers are each read twice, once for
        // the nested expression view model and once for the outer one; whether both get the same
        // objects depends on those providers.
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> new PronunciationViewModelImpl(
                c.crashlyticsLoggerProvider.get(), c.userRepositoryProvider.get(), c.exerciseRepositoryProvider.get(),
                c.coroutineContextProvider.get(), c.audioPlayerViewModelProvider.get(),
                new ExpressionViewModelImpl(c.crashlyticsLoggerProvider.get(), c.userRepositoryProvider.get(),
                        c.expressionRepositoryProvider.get(), c.vibratorProvider.get()),
                c.appSettingsRepositoryProvider.get(), c.pushToTalkSpeechRecognizerProvider.get(), this.permissionRequester,
                c.slowAudioPlaybackStrategyProvider.get(), c.analyticsProvider.get(), c.vibratorProvider.get()))).get(PronunciationViewModelImpl.class);
    }
}
