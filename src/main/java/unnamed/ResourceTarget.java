package unnamed;

/**
 * Declares no methods. R is not used by anything in this interface.
 */
public interface ResourceTarget<R> {

}
