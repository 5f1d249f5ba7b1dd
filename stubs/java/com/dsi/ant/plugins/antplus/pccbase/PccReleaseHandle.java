package com.dsi.ant.plugins.antplus.pccbase;

/*
 * Stand-in for the ANT+ Plugins library, which no registry serves. Only the members this
 * project calls. The host has no ANT+ Plugins Service app, so every access request and search
 * ends with DEPENDENCY_NOT_INSTALLED.
 */
public class PccReleaseHandle<T extends AntPluginPcc> {

    public boolean mClosed;

    /** Drops the access request; no result is delivered after this. */
    public void close() {
        mClosed = true;
    }
}
