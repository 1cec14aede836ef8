/*
 * When invoked with a BaseViewModel.ClientScope, launches a task named "updateConsentUserSettings"
 * that carries the view model, consent flag and loading state captured at construction. Because
 * these values are final, every invocation launches the same update.
 */
package app.choice;

import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl;
import com.belriria.student.feature.choice_dialog.UpdateConsentUserSettingsTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import base.BaseViewModel;

public final class ConsentSettingsUpdater implements Function1 {
    public final ChoiceViewModelImpl viewModel;
    public final boolean consentGranted;
    public final LoadingState loadingState;

    /**
     * The argument must be a ClientScope or the cast throws. The trailing null is passed to the
     * task constructor, and Unit is returned as the Kotlin no-value result.
     */
    @Override
    public final Object invoke(Object obj) {
        ((BaseViewModel.ClientScope) obj).launchNamed("updateConsentUserSettings", new UpdateConsentUserSettingsTask(this.viewModel, this.consentGranted, this.loadingState, null));
        return Unit.INSTANCE;
    }

    public ConsentSettingsUpdater(ChoiceViewModelImpl choiceViewModelImpl, boolean consentGranted, LoadingState loadingState) {
        this.viewModel = choiceViewModelImpl;
        this.consentGranted = consentGranted;
        this.loadingState = loadingState;
    }
}
