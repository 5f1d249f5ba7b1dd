package unnamed;

/**
 * {@link Transformer3} transforms values into other values.
 */
public interface Transformer3 {
    /**
     * Returns the transformed value.
     */
    Object apply3(Object value);
}
