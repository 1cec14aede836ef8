/*
 * Injects the dashboard activity's view model. The Builder makes a new subcomponent from the root
 * component on each create(). The constructor turns that component into a view model factory.
 * inject() then fetches the view model from the activity's store.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardViewModelImpl;
import com.belriria.student.feature.dashboard.DashboardActivity;

/** Holds the graph for one DashboardActivity: its view model, kept in the activity's store. */
public final class DashboardActivitySubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    /**
     * Built from a lambda, so the six root providers are read only when the activity's store has
     * no DashboardViewModelImpl and the factory is asked for one.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Only the lambda captures the root component; no field keeps it.
     */
    public DashboardActivitySubcomponentImpl(AppComponentImpl app) {
        this.viewModelFactory = new SupplierViewModelFactory(() -> new DashboardViewModelImpl(app.crashlyticsLoggerProvider.get(), app.userRepositoryProvider.get(),
                app.classroomRepositoryProvider.get(), app.eventBusProvider.get(), app.flavorProvider.get(), app.vibratorProvider.get()));
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a DashboardActivity.
        DashboardActivity activity = (DashboardActivity) componentCallbacks;
        activity.viewModel = new ViewModelProvider(activity, this.viewModelFactory).get(DashboardViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // The callbacks argument is ignored; the activity arrives later through inject().
            return new DashboardActivitySubcomponentImpl(this.appComponentImpl);
        }
    }
}
