/*
 * Makes an expression list subcomponent for each ExpressionListFragment. It passes on the root
 * component and that fragment.
 */
package app.injection;

import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment;

/**
 * Builds the subcomponent that injects one expression list screen.
 */
public final class ExpressionListFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ExpressionListFragment> {
    private final AppComponentImpl appComponentImpl;

    public ExpressionListFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<ExpressionListFragment> create(ExpressionListFragment instance) {
        // Every call yields a new subcomponent bound to the given fragment.
        return new ExpressionListFragmentSubcomponentImpl(this.appComponentImpl, instance);
    }
}
