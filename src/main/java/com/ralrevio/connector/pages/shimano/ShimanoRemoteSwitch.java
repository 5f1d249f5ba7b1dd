/*
 * Defines the four remote switch positions, right and left, first and second, and maps each one to
 * the matching ButtonInput.ButtonPosition.
 */
package com.ralrevio.connector.pages.shimano;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.ButtonInput;

public enum ShimanoRemoteSwitch {

    RIGHT_ONE,

    LEFT_ONE,

    RIGHT_TWO,

    LEFT_TWO;

    /**
     * values() returns a new array on every call, so this single copy lets callers index or loop
     * without allocating each time.
     */
    public static final ShimanoRemoteSwitch[] VALUES = values();

    public ButtonInput.ButtonPosition asButtonInputPosition() {
        switch (this) {
            case RIGHT_ONE:
                return ButtonInput.ButtonPosition.RIGHT_1;
            case LEFT_ONE:
                return ButtonInput.ButtonPosition.LEFT_1;
            case RIGHT_TWO:
                return ButtonInput.ButtonPosition.RIGHT_2;
            case LEFT_TWO:
                return ButtonInput.ButtonPosition.LEFT_2;
            default:
                // Only reached if a constant has no case above: the constant's name goes to
                // Logger.assert_ and LEFT_1 is returned so callers still get a position.
                Logger.assert_(name());
                return ButtonInput.ButtonPosition.LEFT_1;
        }
    }
}
