package unnamed;

import android.os.Bundle;

/**
 * A {@link BaseResultRequest} whose result is the "data" {@link Bundle} of the response.
 */
public final class BundleRequest extends BaseResultRequest<Bundle> {
  public BundleRequest(int requestId, Bundle bundle) {
    super(requestId, 1, bundle);
  }

  @Override
  public final void parseBundleResponse(Bundle resultBundle) {
    Bundle data = resultBundle.getBundle("data");
    // A response without a "data" bundle delivers Bundle.EMPTY, so the result is never null.
    Bundle metadata = data == null ? Bundle.EMPTY : data;
    deliverResult(metadata);
  }

  @Override
  public final boolean isCacheable() {
    return false;
  }
}
