package com.ralrevio.common.display;

/**
 * The buttons of a display, each with its bit in the button state the display reports.
 */
public enum DisplayButtonPosition {

    FRONT(0),
    NORTH_EAST(1),
    NORTH_WEST(2),
    SOUTH_EAST(4),
    SOUTH_WEST(8),
    SCREEN(16);

    /** The bits of the button state, one a button. */
    public static final int[] VALUES = {1, 2, 4, 8, 16};

    private final int code;

    DisplayButtonPosition(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
