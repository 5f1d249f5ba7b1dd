package com.dsi.ant.plugins.antplus.pcc.defines;

/*
 * Stand-in for the ANT+ Plugins library, which no registry serves. Only the members this
 * project calls. The host has no ANT+ Plugins Service app, so every access request and search
 * ends with DEPENDENCY_NOT_INSTALLED.
 */
/** Declaration order is meaningful: callers switch on ordinal() (0 success, 4 missing dependency, 9 failure). */
public enum RequestAccessResult {
    SUCCESS, USER_CANCELLED, CHANNEL_NOT_AVAILABLE, ADAPTER_NOT_DETECTED, DEPENDENCY_NOT_INSTALLED, DEVICE_ALREADY_IN_USE,
    SEARCH_TIMEOUT, ALREADY_SUBSCRIBED, BAD_PARAMS, OTHER_FAILURE
}
