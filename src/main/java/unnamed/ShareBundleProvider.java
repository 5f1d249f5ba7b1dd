/*
 * Supplies share parameters for one call, building the current and the legacy bundle from the call
 * record's uuid, the share content and the native flag. Each request builds a new bundle.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.share.model.ShareContent;

public class ShareBundleProvider implements ParameterProvider {

    public final boolean useNative;

    public final ShareContent content;

    public final CallRecord source;

    public ShareBundleProvider(SharePresenter.NativeHandler handler, CallRecord call, ShareContent shareContent, boolean useNative) {
        this.source = call;
        this.content = shareContent;
        this.useNative = useNative;
    }

    @Override
    public Bundle getParameters() {
        return CommonUtils.createShareParameters(source.uuid, content, useNative);
    }

    @Override
    public Bundle getLegacyParameters() {
        return CommonUtils.createLegacyShareParameters(source.uuid, content, useNative);
    }
}
