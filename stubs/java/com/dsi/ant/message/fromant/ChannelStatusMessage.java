package com.dsi.ant.message.fromant;

import com.dsi.ant.message.ChannelState;
import com.dsi.ant.message.ipc.AntMessageParcel;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class ChannelStatusMessage {

    public final ChannelState mChannelState;

    public ChannelStatusMessage(AntMessageParcel parcel) {
        byte[] content = parcel.getMessageContent();
        int state = content.length > 0 ? content[content.length - 1] & 0x03 : 0;
        mChannelState = ChannelState.values()[state];
    }

    public ChannelState getChannelState() { return mChannelState; }
}
