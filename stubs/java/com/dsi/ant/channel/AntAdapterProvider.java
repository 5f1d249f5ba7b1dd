package com.dsi.ant.channel;

import android.content.Context;
import android.os.RemoteException;
import java.util.ArrayList;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class AntAdapterProvider {

    public ArrayList<AdapterInfo> getAdaptersInfo(Context context)
            throws RemoteException, ChannelNotAvailableException, UnsupportedFeatureException {
        return new ArrayList<>();
    }
}
