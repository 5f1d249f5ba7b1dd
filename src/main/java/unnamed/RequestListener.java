package unnamed;

/**
 * Callbacks for a request's failure and success, each returning a boolean.
 */
public interface RequestListener {
    boolean onException(Exception e);

    boolean onResult(Resource resource);
}
