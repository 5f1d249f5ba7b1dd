/*
 * Supplies the two parameter bundles a share dialog may need, native or legacy, built from one
 * share content, its request tracker's uuid and a native flag.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.share.model.ShareContent;

public class ShareParamsProvider implements DialogParameterProvider {
    public final RequestTracker shareModel;
    public final ShareContent shareContent;
    public final boolean isNative;

    public ShareParamsProvider(final ShareDialogHandler.NativeModeHandler shareError, final RequestTracker shareModel, final ShareContent shareContent, final boolean isNative) {
        this.shareModel = shareModel;
        this.shareContent = shareContent;
        this.isNative = isNative;
    }

    @Override
    public Bundle getNativeParameters() {
        // The tracker's uuid is read on each call, not fixed at construction, so each bundle uses
        // whatever id it holds at that time.
        return ShareParameterUtils.createNativeParameters(this.shareModel.uuid, this.shareContent, this.isNative);
    }
    @Override
    public Bundle getLegacyParameters() {
        return ShareParameterUtils.createLegacyParameters(this.shareModel.uuid, this.shareContent, this.isNative);
    }
}
