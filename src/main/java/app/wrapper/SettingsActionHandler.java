/*
 * A Function1 that dispatches on the kind fixed at construction to one view-model action, after
 * casting target to that kind's view-model type. Four branches launch a named task on the
 * ClientScope they receive, and one launches an unnamed error-handling task on the scope. Kind 2
 * instead receives a badge event and writes its number into the dashboard's badge state. Every
 * branch returns Unit.
 */
package app.wrapper;

import classroom.ClassroomEvents;

import com.belriria.student.feature.institutional_user.institutional_login.CancelSubscriptionErrorHandler;
import com.belriria.student.feature.institutional_user.institutional_login.InstitutionalLoginViewModelImpl;
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemViewModel;
import com.belriria.student.feature.onboarding.onboarding_item.UpdateLanguagesAndLevelTask;

import app.dashboard.DashboardViewModelImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.practice.ui.PracticeExpressionsViewModel;
import practice.UpdatePracticeComponentsTooltipTask;

import profile.FetchUserWithLearningResultsTask;
import profile.ProfileViewModel;

import base.BaseViewModel;

public final class SettingsActionHandler implements Function1 {
    public final int kind;
    public final BaseViewModel target;

    @Override
    public final Object invoke(Object obj) {
        // Both target and the argument are cast per branch, so a kind paired with the wrong view
        // model or argument type throws a ClassCastException.
        switch (this.kind) {
            case 0:
                LessonItemContainerViewModel viewModel = (LessonItemContainerViewModel) this.target;
                BaseViewModel.ClientScope clientScope = (BaseViewModel.ClientScope) obj;
                clientScope.launchNamed("updateValidationSheetDraggingTooltipShownUserSetting", new UpdateValidationSheetDraggingTooltipTask(viewModel, null));
                return Unit.INSTANCE;
            case 1:
                PracticeExpressionsViewModel viewModel2 = (PracticeExpressionsViewModel) this.target;
                BaseViewModel.ClientScope clientScope2 = (BaseViewModel.ClientScope) obj;
                clientScope2.launchNamed("updatePracticeComponentsTooltipFlowShownUserSetting", new UpdatePracticeComponentsTooltipTask(viewModel2, null));
                return Unit.INSTANCE;
            case 2:
                DashboardViewModelImpl viewModel3 = (DashboardViewModelImpl) this.target;
                // Unlike the other branches, the argument here is a BadgeNumberChanged event
                // rather than a ClientScope, and the update happens synchronously.
                ClassroomEvents.BadgeNumberChanged badgeEvent = (ClassroomEvents.BadgeNumberChanged) obj;
                DashboardViewModelImpl.getMutableClassroomBadgeNumber(viewModel3).setValue(badgeEvent.getBadgeNumber());
                return Unit.INSTANCE;
            case 3:
                ProfileViewModel viewModel4 = (ProfileViewModel) this.target;
                BaseViewModel.ClientScope clientScope3 = (BaseViewModel.ClientScope) obj;
                clientScope3.launchNamed("fetchUserWithLearningResults", new FetchUserWithLearningResultsTask(viewModel4, null));
                return Unit.INSTANCE;
            case 4:
                InstitutionalLoginViewModelImpl viewModel5 = (InstitutionalLoginViewModelImpl) this.target;
                ((BaseViewModel.ClientScope) obj).launch(new CancelSubscriptionErrorHandler(viewModel5, null));
                return Unit.INSTANCE;
            // Kind 5 and every other unmatched value reach this branch and treat target as an
            // OnboardingItemViewModel.
            default:
                OnboardingItemViewModel onboardingViewModel = (OnboardingItemViewModel) this.target;
                BaseViewModel.ClientScope clientScope4 = (BaseViewModel.ClientScope) obj;
                clientScope4.launchNamed("updateLanguagesAndLevel", new UpdateLanguagesAndLevelTask(onboardingViewModel, null));
                return Unit.INSTANCE;
        }
    }

    /**
     * Any BaseViewModel is accepted here, and the kind decides which concrete type it must
     * actually be.
     */
    public SettingsActionHandler(BaseViewModel baseViewModel, int i) {
        this.kind = i;
        this.target = baseViewModel;
    }
}
