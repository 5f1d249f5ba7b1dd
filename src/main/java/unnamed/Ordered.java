/*
 * Declares a self-comparable contract for combining messages, merging Duplicable values and
 * reporting count, schema, default instance and mutability.
 */
package unnamed;

public interface Ordered<T extends Ordered<T>> extends Comparable<T> {
    MessageBuilder combine(MessageBuilder currentValue, Message input);
    Duplicable merge(Duplicable left, Duplicable right);
    int getCount();
    FieldType getSchema();
    JavaType getDefaultInstance();
    boolean isEmpty();
    boolean isMutable();
}
