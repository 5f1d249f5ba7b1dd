/*
 * Completes a like action through the Facebook Graph API. When hd0.x(controller.i) is true, it
 * posts a DID_ERROR event with "Invalid Object Id" and stops. Otherwise it builds a bf0.l request
 * from the controller's i and b and places that request's a in a batch. It attaches a completion
 * callback and hands the batch to GraphRequest.g. The callback sends the controller down either an
 * error path or a success path.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.GraphRequest;

public class LikeActionCompletion implements bf0.n {
    public final bf0 controller;
    public final Bundle extras;

    public LikeActionCompletion(bf0 controller, Bundle bundle) {
        this.controller = controller;
        this.extras = bundle;
    }

    @Override
    public void onComplete() {
        if (hd0.x(this.controller.i)) {
            Bundle bundle = StringHelpers.bundleWithString("com.facebook.platform.status.ERROR_DESCRIPTION", "Invalid Object Id");
            bf0 controller = this.controller;
            bf0.e(controller, "com.facebook.sdk.LikeActionController.DID_ERROR", bundle);
            return;
        }
        final f90 batch = new f90();
        final bf0.l request = this.controller.new l(this.controller.i, this.controller.b);
        batch.f.add(request.a);
        f90.a callback = new f90.a() {
            @Override
            public void a(f90 completedBatch) {
                bf0 controller = LikeActionCompletion.this.controller;
                // The controller's l flag is cleared before either outcome is handled.
                controller.l = false;
                bf0.l likeRequest = request;
                // A non-null d on the like request marks failure. The controller gets o(false),
                // and a DID_ERROR event carries the publish message.
                if (likeRequest.d != null) {
                    controller.o(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("com.facebook.platform.status.ERROR_DESCRIPTION", "Unable to publish the like/unlike action");
                    bf0.e(controller, "com.facebook.sdk.LikeActionController.DID_ERROR", bundle);
                    return;
                }
                // On success the controller stores h derived from the request's e and sets k. It
                // then logs fb_like_control_did_like with the extras and passes them to bf0.c.
                controller.h = hd0.d(likeRequest.e, null);
                bf0 likedController = LikeActionCompletion.this.controller;
                likedController.k = true;
                likedController.i().b("fb_like_control_did_like", null, LikeActionCompletion.this.extras);
                LikeActionCompletion likeActionCompletion = LikeActionCompletion.this;
                bf0.c(likeActionCompletion.controller, likeActionCompletion.extras);
            }
        };
        // The callback is added only when the batch's list does not already hold it.
        if (!batch.i.contains(callback)) {
            batch.i.add(callback);
        }
        GraphRequest.g(batch);
    }
}
