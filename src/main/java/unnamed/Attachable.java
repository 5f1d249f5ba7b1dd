package unnamed;

/**
 * Type with no methods of its own. Its Callback receives an instance of a chosen subtype.
 */
public interface Attachable {

    /**
     * A callback that receives an {@link Attachable}.
     *
     * @param <T> the target {@link Attachable} type
     */

    interface Callback<T extends Attachable> {
        void onAttached(T attachable);
    }

}
