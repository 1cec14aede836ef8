/*
 * Injects a class list fragment through dagger.android. The nested Builder makes a new
 * subcomponent on each create() call. inject() then sets the fragment's child injector and its
 * view model. Both classes hold only the root component, which supplies the injector and the view
 * model factory.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment;
import com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModelImpl;

/** Holds the graph for one ClassroomClassListFragment: its view model, kept in the fragment's store. */
public final class ClassroomClassListFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public ClassroomClassListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a ClassroomClassListFragment; the builder never
        // casts, so a wrong type fails only here.
        ClassroomClassListFragment fragment = (ClassroomClassListFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // ViewModelProvider asks the factory to create only when the fragment's store has no
        // ClassroomClassListViewModelImpl, so after re-injection the stored view model comes back
        // and the new factory goes unused.
        fragment.viewModel = new ViewModelProvider(fragment, ClassroomViewModelFactories.classroomClassList(this.appComponentImpl)).get(ClassroomClassListViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // The callbacks argument is ignored; the fragment reaches this subcomponent only
            // through inject().
            return new ClassroomClassListFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
