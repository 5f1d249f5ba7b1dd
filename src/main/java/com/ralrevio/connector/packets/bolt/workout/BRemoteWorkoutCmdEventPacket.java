package com.ralrevio.connector.packets.bolt.workout;

/**
 * The unit asks the app to act on the workout (a BoltWorkout.BRemoteWorkoutCmdEventType).
 */
public class BRemoteWorkoutCmdEventPacket extends BWorkoutPacket {

    public final int mEventType;

    public BRemoteWorkoutCmdEventPacket(int eventType) {
        super(PacketType.BRemoteWorkoutCmdEventPacket);
        mEventType = eventType;
    }

    public int getEventType() {
        return mEventType;
    }

    @Override
    public String toString() {
        return "BRemoteWorkoutCmdEventPacket [" + mEventType + "]";
    }
}
