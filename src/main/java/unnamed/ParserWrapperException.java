/*
 * Exception that passes a wrapped throwable to BaseException as its cause.
 */
package unnamed;

public class ParserWrapperException extends BaseException {
    public ParserWrapperException(Throwable th) {
        super(th);
    }
}
