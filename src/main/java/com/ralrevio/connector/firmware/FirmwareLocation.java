package com.ralrevio.connector.firmware;

/**
 * Which of a device's two firmware banks runs (the other receives an upgrade).
 */
public enum FirmwareLocation {
    UNKNOWN, A_SIDE, B_SIDE;

    /** The other bank; UNKNOWN has none. */
    public FirmwareLocation opposite() {
        switch (this) {
            case A_SIDE:
                return B_SIDE;
            case B_SIDE:
                return A_SIDE;
            default:
                return UNKNOWN;
        }
    }
}
