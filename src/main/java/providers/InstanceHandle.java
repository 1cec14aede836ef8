package providers;

/** Always hands out the one instance it was made with. */
public final class InstanceHandle<T> implements ProviderHandle<T> {
    private final T instance;

    private InstanceHandle(T instance) {
        this.instance = instance;
    }

    public static <T> InstanceHandle<T> of(T instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new InstanceHandle<>(instance);
    }

    @Override
    public T get() {
        return instance;
    }
}
