/*
 * A request that passes its arguments to BaseRequest with the method fixed to POST.
 */
package unnamed;

public class PostRequest extends BaseRequest {

    public PostRequest(String url, String fileName, ProgressListener progressListener, String savePath) {
        super(url, fileName, progressListener, HttpMethod.POST, savePath);
    }

}
