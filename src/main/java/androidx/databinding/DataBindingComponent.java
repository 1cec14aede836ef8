package androidx.databinding;

/**
 * The app's binding component, as the data binding compiler generates it: the instances of
 * binding adapters that are not static. The app has none, so it declares no getters.
 */
public interface DataBindingComponent {
}
