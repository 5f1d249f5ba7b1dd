package org.videolan.libvlc;

/** Stand-in for libVLC's media player (see LibVLC). */
public class MediaPlayer {
    public void stop() {
    }

    public IVLCVout getVLCVout() {
        return () -> { };
    }
}
