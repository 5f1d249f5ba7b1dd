/*
 * Carries the front and rear gear status as two immutable fields, either of which may be null when
 * that gear's status was not supplied. Callers pick a side with GearSelection.GearType:
 * hasGearStatus checks for presence, and getStatus returns the value.
 */
package com.ralrevio.connector.packets.shifting;

import com.ralrevio.connector.capabilities.GearSelection;
import com.ralrevio.connector.packets.Packet;

/**
 * Packet carrying the front and rear gear status.
 */
public class GearSelectionPacket extends Packet {

    /**
     * A null here means the front status is absent; hasGearStatus(FRONT) reports exactly this.
     */
    public final GearSelection.GearStatus mGearStatusFront;

    public final GearSelection.GearStatus mGearStatusRear;

    // ***************************************************************************
    // * Construction
    // ***************************************************************************

    public GearSelectionPacket(GearSelection.GearStatus gearStatusFront, GearSelection.GearStatus gearStatusRear) {
        super(PacketType.GearSelectionPacket);
        mGearStatusFront = gearStatusFront;
        mGearStatusRear = gearStatusRear;
    }

    // ***************************************************************************
    // * Public methods
    // ***************************************************************************

    public GearSelection.GearStatus getStatus(GearSelection.GearType type) {
        switch (type) {
        case FRONT:
            return mGearStatusFront;
        case REAR:
            return mGearStatusRear;
        default:
            throw new AssertionError(type.name());
        }
    }

    /**
     * Answers presence by null-checking the same field that getStatus returns, so the two always
     * agree.
     */
    public boolean hasGearStatus(GearSelection.GearType type) {
        switch (type) {
        case FRONT:
            return mGearStatusFront != null;
        case REAR:
            return mGearStatusRear != null;
        default:
            throw new AssertionError(type.name());
        }
    }

    // ***************************************************************************
    // * Implementation methods
    // ***************************************************************************

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GearSelectionPacket{");
        sb.append("front=").append(mGearStatusFront);
        sb.append(", rear=").append(mGearStatusRear);
        sb.append('}');
        return sb.toString();
    }

}
