/*
 * Share call that carries one object id: the constructor passes fixed codes and the app id to the
 * parent, and fillRequestBundle writes the id under the object id extra.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

@Deprecated
public final class FacebookObjectShareCall extends PlatformShareCall {
    public String objectId;

    public FacebookObjectShareCall(Context context, String appId, String objectId) {
        super(context, 65542, 65543, 20141001, appId);
        this.objectId = objectId;
    }

    @Override
    public void fillRequestBundle(Bundle bundle) {
        bundle.putString("com.facebook.platform.extra.OBJECT_ID", this.objectId);
    }
}
