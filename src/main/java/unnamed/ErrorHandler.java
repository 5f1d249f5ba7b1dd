/*
 * A Callback4 that is given a Throwable and answers with a boolean.
 */
package unnamed;

public interface ErrorHandler extends Callback4 {

    public boolean handle(Throwable error);
}
