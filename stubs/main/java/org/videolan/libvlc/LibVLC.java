package org.videolan.libvlc;

/**
 * Stand-in for libVLC (the VLC engine: native code, which no JVM host can load): the older
 * player's VLC path is never taken here (VideoPlayer.useVlc()).
 */
public class LibVLC {
    public void release() {
    }
}
