package app.provider;

/**
 * Interface that provides any object of type T.
 * @param <T> type of the object
 */
public interface Provider<T> {
    /**
     * Nothing here states whether repeated calls return the same instance.
     */
    T get();
}
