/*
 * Declares a two-argument function over untyped Objects that returns an untyped result.
 */
package unnamed;

public interface BinaryFunction {

  Object apply(Object first, Object second);

}
