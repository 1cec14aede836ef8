/*
 * Holds the expression row's views as public final fields for code that fills the row. It also
 * keeps a nullable expression item that only subclasses can set, since the field is protected.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import expressions.ExpressionListItem;

/** Base of the expression row's binding (layout item_expression). */
public abstract class AbstractExpressionItemBinding extends ViewDataBinding {
    public final TextView expressionText;
    public final ImageButton favouriteButton;
    public final View statusIndicator;
    public final TextView translationText;

    @Nullable protected ExpressionListItem.ExpressionItem expressionItem;

    protected AbstractExpressionItemBinding(@Nullable DataBindingComponent bindingComponent, View root, TextView expressionText,
            ImageButton favouriteButton, View statusIndicator, TextView translationText) {
        // The 0 is the count of observable local fields the binding watches, so no observable
        // value triggers a rebind of this row.
        super(bindingComponent, root, 0);
        this.expressionText = expressionText;
        this.favouriteButton = favouriteButton;
        this.statusIndicator = statusIndicator;
        this.translationText = translationText;
    }
}
