package com.dsi.ant;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import com.dsi.ant.channel.AntAdapterProvider;
import com.dsi.ant.channel.AntChannelProvider;
import com.dsi.ant.channel.UnsupportedFeatureException;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class AntService {

    public final IBinder mBinder;

    public AntService(IBinder binder) {
        mBinder = binder;
    }

    /** The ANT Radio Service app is not installed, so nothing can be bound. */
    public static boolean bindService(Context context, ServiceConnection connection) {
        return false;
    }

    public static int getVersionCode(Context context) {
        return 0;
    }

    public static String getVersionName(Context context) {
        return null;
    }

    public AntChannelProvider getChannelProvider() throws RemoteException {
        return new AntChannelProvider();
    }

    public AntAdapterProvider getAdapterProvider() throws RemoteException, UnsupportedFeatureException {
        return new AntAdapterProvider();
    }
}
