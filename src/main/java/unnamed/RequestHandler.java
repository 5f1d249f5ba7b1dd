package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Handles a request routed to it and produces the response.
 */
public abstract class RequestHandler {
    /**
     * Called when a {@link Request} is received.
     *
     * @param request the request to process
     * @param uriParams named parameters belonging to the request
     * @return a {@link Response} to be sent to the client
     */
    public abstract Response handle(Request<?> request, Map<String, String> uriParams) throws IOException;
}
