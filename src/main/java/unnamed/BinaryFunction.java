package unnamed;

/**
 * Takes two untyped arguments and returns one untyped result.
 */
public interface BinaryFunction {

  Object apply2(Object first, Object second);

}
