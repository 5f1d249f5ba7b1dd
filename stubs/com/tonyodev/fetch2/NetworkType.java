package com.tonyodev.fetch2;

/** Stand-in for Fetch2's allowed network type (not served here); any network is used. */
public enum NetworkType {
    ALL, WIFI_ONLY
}
