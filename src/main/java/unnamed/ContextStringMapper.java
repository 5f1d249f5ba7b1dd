/*
 * Generic one-method function from a C to an R, usable as a lambda.
 */
package unnamed;

@FunctionalInterface
public interface ContextStringMapper<C, R> {
    R apply(C c);
}
