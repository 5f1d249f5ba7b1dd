/*
 * A single shared Resolver instance; the class adds no members of its own.
 */
package unnamed;

public final class DefaultResolver implements Resolver {
    public static final Resolver INSTANCE = new DefaultResolver();
}
