/*
 * ResultException subtype that only passes its NetworkResponse to the parent constructor.
 */
package unnamed;

public class ForwardingWrapper extends ResultException {

    public ForwardingWrapper(NetworkResponse response) {
        super(response);
    }

}
