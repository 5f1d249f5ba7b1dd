package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import java.util.EnumSet;

/*
 * Stand-in for the ANT+ Plugins library, which no registry serves. Only the members this
 * project calls. The host has no ANT+ Plugins Service app, so every access request and search
 * ends with DEPENDENCY_NOT_INSTALLED.
 */
public class MultiDeviceSearch {

    public enum RssiSupport {
        UNAVAILABLE, UNKNOWN_OLDSERVICE, AVAILABLE
    }

    public interface SearchCallbacks {
        void onSearchStarted(RssiSupport supportsRssi);

        void onDeviceFound(com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult deviceFound);

        void onSearchStopped(RequestAccessResult reason);
    }

    public interface RssiCallback {
        void onRssiUpdate(int resultId, int rssi);
    }

    public boolean mClosed;

    /**
     * Without the ANT+ Plugins Service no search can start: the callbacks hear, on the main
     * thread, that it stopped with DEPENDENCY_NOT_INSTALLED.
     */
    public MultiDeviceSearch(Context context, EnumSet<DeviceType> deviceTypes, final SearchCallbacks searchCallbacks,
                             RssiCallback rssiCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mClosed) {
                    mClosed = true;
                    searchCallbacks.onSearchStopped(RequestAccessResult.DEPENDENCY_NOT_INSTALLED);
                }
            }
        });
    }

    public void close() {
        mClosed = true;
    }
}
