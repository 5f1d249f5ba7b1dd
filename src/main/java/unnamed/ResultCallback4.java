package unnamed;

/**
 * Receives a result wrapped in k03 and parameterised by T.
 */
public interface ResultCallback4<T> {
    void onResult(k03<T> result);
}
