/*
 * Handles packets whose header byte is 0xA5. After the base handling, it stores byte 3 of the
 * packet in PhysicsModel's sampleRate and, when a listener is given, reports that byte on the main
 * thread.
 */
package unnamed;

public class LevelChangeHandler extends PacketHandler {
    @Override
    public void handleReceivedData(byte data[], final ReceivedDataListener handler) {
        super.handleReceivedData(data,handler);
        // Requires at least four bytes; the byte is signed, so 0x90 arrives as -112.
        final byte level = data[3];
        PhysicsModel.getInstance().sampleRate = level;
        if(handler!=null){
            // Captures level as a final local, so the posted callback sees this packet's value
            // even if another packet arrives first.
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    handler.onLevelChanged(level);
                }
            });
        }
    }

    @Override
    public byte getHeaderByte() {
        return (byte) 0xA5;
    }
}
