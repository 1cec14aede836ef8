/*
 * Injects an InstitutionalUserActivity with the InstitutionalLoginViewModelImpl from its own
 * store, which the root's factory builds on the first request. Login fragments hosted here ask
 * this same store for the same class with the same factory provider. The activity and those
 * fragments therefore share one instance, and it outlives configuration changes.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.institutional_user.InstitutionalUserActivity;
import com.belriria.student.feature.institutional_user.institutional_login.InstitutionalLoginViewModelImpl;

/** Holds the graph for one InstitutionalUserActivity: the institutional login's view model (the root's factory), kept in the activity's store. */
public final class InstitutionalUserActivitySubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public InstitutionalUserActivitySubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // The cast throws ClassCastException for any other ComponentCallbacks, so this
        // subcomponent must only be used for this activity.
        InstitutionalUserActivity activity = (InstitutionalUserActivity) componentCallbacks;
        // On later injections of the same activity, the store returns the existing instance and
        // the fetched factory goes unused.
        activity.viewModel = new ViewModelProvider(activity, this.appComponentImpl.institutionalLoginViewModelFactoryProvider.get())
                .get(InstitutionalLoginViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            return new InstitutionalUserActivitySubcomponentImpl(this.appComponentImpl);
        }
    }
}
