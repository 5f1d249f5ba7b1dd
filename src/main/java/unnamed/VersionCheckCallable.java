/*
 * Wraps VersionCheckRequest.fetch as a Callable, so an executor can run the blocking request and
 * return its answer.
 */
package unnamed;

import java.util.concurrent.Callable;

public class VersionCheckCallable implements Callable<Object> {

    public final VersionCheckRequest request;

    public VersionCheckCallable(VersionCheckRequest request) {
        this.request = request;
    }

    @Override
    public Object call() {
        return request.fetch();
    }
}
