/*
 * Injects an institutional login fragment with the root's child injector and a view model taken
 * from its host activity's store. Because the scope is the activity, an
 * InstitutionalLoginViewModelImpl already created there is returned as it is and the root factory
 * is not asked. InstitutionalUserActivitySubcomponentImpl stores exactly that class in the
 * activity's store.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.institutional_user.institutional_login.InstitutionalLoginFragment;
import com.belriria.student.feature.institutional_user.institutional_login.InstitutionalLoginViewModelImpl;

/** Injects the institutional login screen: the view model of its activity's store (the root's factory). */
public final class InstitutionalLoginFragmentSubcomponentImpl implements dagger.android.AndroidInjector<InstitutionalLoginFragment> {
    private final AppComponentImpl appComponentImpl;

    public InstitutionalLoginFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(InstitutionalLoginFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // requireActivity throws IllegalStateException while the fragment has no host, so inject
        // must run after attachment.
        fragment.viewModel = new ViewModelProvider(fragment.requireActivity(), this.appComponentImpl.institutionalLoginViewModelFactoryProvider.get())
                .get(InstitutionalLoginViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<InstitutionalLoginFragment> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<InstitutionalLoginFragment> create(InstitutionalLoginFragment fragment) {
            // The subcomponent holds only the root, and the fragment reaches it again through
            // inject.
            return new InstitutionalLoginFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
