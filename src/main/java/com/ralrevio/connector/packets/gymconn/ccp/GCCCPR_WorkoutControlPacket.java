/*
 * Links workout start, stop, pause and resume between the equipment-level FEWorkoutControlType and
 * this protocol. encode turns a requested action into the opcode byte to send. The response packet
 * stores the protocol's own control code, and getFEWorkoutControlType maps it back. Both mappings
 * log an assertion on an unknown value and fall back to START.
 */
package com.ralrevio.connector.packets.gymconn.ccp;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.fitequip.FEControl.FEWorkoutControlType;
import com.ralrevio.connector.packets.gymconn.ccp.GCCCP_Packet.GCCCP_OpCode;
import com.ralrevio.connector.packets.gymconn.ccp.GCCCP_Packet.GCCCP_OpCode.GCCCP_OpCodeEnum;
import com.ralrevio.connector.packets.gymconn.ccp.GCControl.GCWorkoutControlType;
import com.ralrevio.connector.packets.gymconn.ccp.GCControl.GCWorkoutControlType.GCWorkoutControlTypeEnum;

import unnamed.StringHelpers;

public class GCCCPR_WorkoutControlPacket extends GCCCPR_Packet {

    /**
     * Holds a GCWorkoutControlType constant (0 to 3), not an opcode;
     * GCWorkoutControlType.fromOpCode converts between the two.
     */
    @GCWorkoutControlTypeEnum
    public final int mGCWorkoutControlType;

    public GCCCPR_WorkoutControlPacket(@GCCCP_OpCodeEnum int opCode, @GCWorkoutControlTypeEnum int gcWorkoutControlType) {
        super(PacketType.GCCCPR_WorkoutControlPacket, opCode);
        mGCWorkoutControlType = gcWorkoutControlType;
    }

    @GCCCP_OpCodeEnum
    public static byte encode(FEWorkoutControlType controlType) {
        // Every workout opcode lies between 0x0B and 0x0E, so the byte cast never changes its
        // value.
        switch (controlType) {
            case START: return (byte) GCCCP_OpCode.START_WORKOUT;
            case STOP: return (byte) GCCCP_OpCode.STOP_WORKOUT;
            case PAUSE: return (byte) GCCCP_OpCode.PAUSE_WORKOUT;
            case RESUME: return (byte) GCCCP_OpCode.RESUME_WORKOUT;
        }

        Logger.assert_(controlType);

        // Reached only for a type without a case; after the assertion it sends a start command
        // instead of failing.
        return (byte) GCCCP_OpCode.START_WORKOUT;
    }

    public FEWorkoutControlType getFEWorkoutControlType() {
        // The mapping goes by name, not numeric value, since the GC codes 0 to 3 and the FE enum
        // are separate numberings.
        switch (mGCWorkoutControlType) {
            case GCWorkoutControlType.START: return FEWorkoutControlType.START;
            case GCWorkoutControlType.STOP: return FEWorkoutControlType.STOP;
            case GCWorkoutControlType.PAUSE: return FEWorkoutControlType.PAUSE;
            case GCWorkoutControlType.RESUME: return FEWorkoutControlType.RESUME;
        }

        Logger.assert_(mGCWorkoutControlType);

        return FEWorkoutControlType.START;

    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelpers.newBuilderOf("GCCCPR_WorkoutControlPacket [");
        // Prints the raw control code number, not a name.
        return StringHelpers.appendIntChar(sb, mGCWorkoutControlType, ']');
    }
}
