package com.tonyodev.fetch2;

/** Stand-in for Fetch2's download errors (not served here): the few the stand-in reports. */
public enum Error {
    NONE, REQUEST_NOT_SUCCESSFUL, CONNECTION_TIMED_OUT, WRITE_PERMISSION_DENIED, UNKNOWN
}
