/*
 * Contract for opening a download request as a stream, reading a body by path, two boolean checks
 * on a path, and a key per request.
 */
package unnamed;

import java.io.IOException;

public interface HttpRequestProvider {
    FileStream openRequest(DownloadClient.DownloadRequest downloadRequest) throws IOException;

    String readBody(String path, boolean flag) throws IOException;

    boolean isSecure(String path);

    boolean isValid(String path);

    String getKey(DownloadClient.DownloadRequest downloadRequest);
}
