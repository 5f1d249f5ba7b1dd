package com.dsi.ant.channel;

import android.os.RemoteException;
import com.dsi.ant.message.ChannelId;
import com.dsi.ant.message.ChannelType;
import com.dsi.ant.message.ExtendedAssignment;
import com.dsi.ant.message.LibConfig;
import com.dsi.ant.message.LowPrioritySearchTimeout;
import com.dsi.ant.message.fromant.AntVersionMessage;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class AntChannel {

    /** Channels come only from a bound ANT Radio Service, which the host never has. */
    private AntChannel() {}

    private static AntCommandFailedException noRadio() {
        return new AntCommandFailedException(null, AntCommandFailureReason.IO_ERROR, null);
    }

    public void assign(ChannelType channelType, ExtendedAssignment extendedAssignment) throws RemoteException, AntCommandFailedException { throw noRadio(); }

    public void disableEventBuffer() throws RemoteException, AntCommandFailedException { throw noRadio(); }

    public void open() throws RemoteException, AntCommandFailedException { throw noRadio(); }

    public void release() {}

    public AntVersionMessage requestAntVersion() throws RemoteException, AntCommandFailedException { throw noRadio(); }

    public void setAdapterEventHandler(IAntAdapterEventHandler handler) throws RemoteException {}

    public void setAdapterWideLibConfig(LibConfig libConfig) throws RemoteException, AntCommandFailedException { throw noRadio(); }

    public void setBroadcastData(byte[] data) throws RemoteException {}

    public void setChannelEventHandler(IAntChannelEventHandler handler) throws RemoteException {}

    public void setChannelId(ChannelId channelId) throws RemoteException, AntCommandFailedException { throw noRadio(); }

    public void setPeriod(int period) throws RemoteException, AntCommandFailedException { throw noRadio(); }

    public void setProximityThreshold(int proximity) throws RemoteException, AntCommandFailedException { throw noRadio(); }

    public void setRfFrequency(int frequency) throws RemoteException, AntCommandFailedException { throw noRadio(); }

    public void setSearchTimeout(LowPrioritySearchTimeout lowPrioritySearchTimeout) throws RemoteException, AntCommandFailedException { throw noRadio(); }

    public void startSendAcknowledgedData(byte[] data) throws RemoteException, AntCommandFailedException { throw noRadio(); }
}
