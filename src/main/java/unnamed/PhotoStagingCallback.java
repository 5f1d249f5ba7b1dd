/*
 * Handles the response to one staging request for slot index. On success, the response's uri
 * string goes into photoUris[index]; any failure is stored as an exception in
 * resultHolder.errors[index]. Each call counts the shared latch down exactly once. A thread
 * awaiting a latch sized to the number of photos therefore resumes after every response, whether
 * it succeeded or failed.
 */
package unnamed;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class PhotoStagingCallback implements GraphRequest.d {
    public final String[] photoUris;
    public final PhotoStager.StagingResult resultHolder;
    public final int index;
    public final CountDownLatch latch;

    public PhotoStagingCallback(PhotoStager.StagingResult resultHolder, String[] photoUris, int index, CountDownLatch latch) {
        this.resultHolder = resultHolder;
        this.photoUris = photoUris;
        this.index = index;
        this.latch = latch;
    }

    @Override
    public void b(RequestResponse response) {
        try {
            FacebookRequestError error = response.error;
            // Errors are turned into exceptions so that the single catch records them. When
            // error.a() gives null, a fixed message is used instead.
            if (error != null) {
                String message = error.a();
                if (message == null) {
                    message = "Error staging photo.";
                }
                throw new ResponseErrorException(response, message);
            }

            JSONObject data = response.jsonObject;
            if (data == null) {
                throw new RequestException("Error staging photo.");
            }
            String uri = data.optString("uri");
            if (uri == null) {
                throw new RequestException("Error staging photo.");
            }
            // Each callback writes only its own index, so callbacks sharing one array never
            // overwrite each other's slots.
            this.photoUris[this.index] = uri;
        } catch (Exception e) {
            this.resultHolder.errors[this.index] = e;
        }
        // Sits outside the try so the latch drops even after an exception is recorded; otherwise
        // the waiter would block.
        this.latch.countDown();
    }
}
