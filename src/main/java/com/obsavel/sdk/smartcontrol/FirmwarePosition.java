/*
 * Holds a mutable offset into a firmware image, which buildPageChunk reads and then advances so
 * that successive calls walk the whole image.
 */
package com.obsavel.sdk.smartcontrol;

public class FirmwarePosition {
    public int position;

    public FirmwarePosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
