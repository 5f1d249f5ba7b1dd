package com.dsi.ant.message.fromant;

import com.dsi.ant.message.EventCode;
import com.dsi.ant.message.ipc.AntMessageParcel;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class ChannelEventMessage {

    public final EventCode mEventCode;

    public ChannelEventMessage(AntMessageParcel parcel) {
        byte[] content = parcel.getMessageContent();
        int code = content.length > 0 ? content[content.length - 1] : -1;
        EventCode[] codes = EventCode.values();
        mEventCode = (code >= 0 && code < codes.length) ? codes[code] : EventCode.UNKNOWN;
    }

    public EventCode getEventCode() { return mEventCode; }
}
