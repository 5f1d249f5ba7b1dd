package com.dsi.ant.channel;

import com.dsi.ant.message.LibConfig;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public interface IAntAdapterEventHandler {

    void onBackgroundScanStateChange(BackgroundScanState backgroundScanState);

    void onBurstStateChange(BurstState burstState);

    void onEventBufferSettingsChange(EventBufferSettings eventBufferSettings);

    void onLibConfigChange(LibConfig libConfig);
}
