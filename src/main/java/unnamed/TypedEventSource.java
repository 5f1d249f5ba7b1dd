/*
 * Declares no members of its own; it is a ContextCallback typed by T.
 */
package unnamed;

public interface TypedEventSource<T> extends ContextCallback<T> {
}
