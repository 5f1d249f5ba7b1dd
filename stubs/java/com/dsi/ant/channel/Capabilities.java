package com.dsi.ant.channel;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public final class Capabilities {

    public boolean mSupportBackgroundScanning;

    public void supportBackgroundScanning(boolean support) { mSupportBackgroundScanning = support; }
}
