/*
 * Looks up a MessageInfo adapter by class, with a presence check.
 */
package unnamed;

public interface TypeResolver {
    boolean hasAdapter(Class<?> type);

    MessageInfo getAdapter(Class<?> type);
}
