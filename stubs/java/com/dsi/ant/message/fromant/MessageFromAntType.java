package com.dsi.ant.message.fromant;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public enum MessageFromAntType {
    ACKNOWLEDGED_DATA, BROADCAST_DATA, BURST_TRANSFER_DATA, CHANNEL_EVENT, CHANNEL_RESPONSE, CHANNEL_STATUS, ANT_VERSION, OTHER
}
