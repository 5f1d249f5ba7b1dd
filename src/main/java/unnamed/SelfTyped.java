/*
 * A marker interface that declares no members; its bound requires T to be a SelfTyped of itself.
 */
package unnamed;

public interface SelfTyped<T extends SelfTyped<T>> {
}
