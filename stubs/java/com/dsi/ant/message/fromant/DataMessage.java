package com.dsi.ant.message.fromant;

import com.dsi.ant.message.ExtendedData;
import com.dsi.ant.message.ipc.AntMessageParcel;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public abstract class DataMessage {

    public final MessageFromAntType mMessageType;
    public final byte[] mPayload;

    public DataMessage(MessageFromAntType messageType, AntMessageParcel parcel) {
        mMessageType = messageType;
        mPayload = parcel.getMessageContent();
    }

    public MessageFromAntType getMessageType() { return mMessageType; }

    public byte[] getPayload() { return mPayload; }

    /** The stand-in parcels carry the payload only. */
    public boolean hasExtendedData() { return false; }

    public ExtendedData getExtendedData() { return null; }
}
