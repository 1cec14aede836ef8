package app.injection;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.function.Supplier;

/** A view model factory whose create() returns the view model that its supplier builds at that moment. */
final class SupplierViewModelFactory implements ViewModelProvider.Factory {
    private final Supplier<?> supplier;

    SupplierViewModelFactory(Supplier<?> supplier) {
        this.supplier = supplier;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) supplier.get();
    }
}
