package providers;

/** Hands out an instance of T (a new one or a shared one, as the provider decides). */
public interface ProviderHandle<T> extends javax.inject.Provider<T> {
    @Override
    T get();
}
