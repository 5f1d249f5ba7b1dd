package com.dsi.ant.message.ipc;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class AntMessageParcel {

    public final byte[] mMessageContent;

    public AntMessageParcel(byte[] messageContent) {
        mMessageContent = messageContent;
    }

    public byte[] getMessageContent() { return mMessageContent; }
}
