package com.dsi.ant.message.fromant;

import com.dsi.ant.message.ipc.AntMessageParcel;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class AcknowledgedDataMessage extends DataMessage {

    public AcknowledgedDataMessage(AntMessageParcel parcel) {
        super(MessageFromAntType.ACKNOWLEDGED_DATA, parcel);
    }
}
