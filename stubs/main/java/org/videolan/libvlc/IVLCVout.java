package org.videolan.libvlc;

/** Stand-in for libVLC's video output (see LibVLC). */
public interface IVLCVout {
    void detachViews();
}
