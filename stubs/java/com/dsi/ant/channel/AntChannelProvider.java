package com.dsi.ant.channel;

import android.content.Context;
import android.os.RemoteException;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class AntChannelProvider {

    public int getNumChannelsAvailable() throws RemoteException {
        return 0;
    }

    public AntChannel acquireChannel(Context context, PredefinedNetwork network, IAntChannelEventHandler eventHandler,
                                     Capabilities capabilities) throws RemoteException, ChannelNotAvailableException, UnsupportedFeatureException {
        throw new ChannelNotAvailableException("No ANT radio");
    }

    public AntChannel acquireChannelOnPrivateNetwork(Context context, NetworkKey networkKey, IAntChannelEventHandler eventHandler,
                                                     Capabilities capabilities) throws RemoteException, ChannelNotAvailableException, UnsupportedFeatureException {
        throw new ChannelNotAvailableException("No ANT radio");
    }
}
