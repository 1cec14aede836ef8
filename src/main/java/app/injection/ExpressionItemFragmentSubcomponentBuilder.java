/*
 * Makes an expression page subcomponent for each ExpressionItemFragment. It passes on the root
 * component and that fragment.
 */
package app.injection;

import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment;

/**
 * Builds the subcomponent that injects one expression page.
 */
public final class ExpressionItemFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ExpressionItemFragment> {
    private final AppComponentImpl appComponentImpl;

    public ExpressionItemFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<ExpressionItemFragment> create(ExpressionItemFragment instance) {
        // Every call yields a new subcomponent bound to the given fragment.
        return new ExpressionItemFragmentSubcomponentImpl(this.appComponentImpl, instance);
    }
}
