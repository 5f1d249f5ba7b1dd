package com.dsi.ant.message;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public enum EventCode {
    CHANNEL_CLOSED, CHANNEL_COLLISION, RX_FAIL, RX_FAIL_GO_TO_SEARCH, RX_SEARCH_TIMEOUT, TRANSFER_RX_FAILED,
    TRANSFER_TX_COMPLETED, TRANSFER_TX_FAILED, TRANSFER_TX_START, TX, UNKNOWN
}
