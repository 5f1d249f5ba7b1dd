package unnamed;

public class PacketDecoder extends PacketHandler {
    @Override
    public byte getHeaderByte() {
        return (byte) -29;
    }

    @Override
    public void handleReceivedData(byte[] data, ReceivedDataListener receivedDataListener) {
        // Reads bytes 3 to 5, so data must hold at least 6 bytes or indexing throws.
        super.handleReceivedData(data, receivedDataListener);
        byte b = data[3];
        int value = combineBytes(data[4], data[5]);
        if (receivedDataListener != null) {
            // Work is posted to the main thread only when a listener is given.
            postToMainThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // The listener must be a TftLevelController, or this cast throws.
                    TftLevelController equipmentBase = (TftLevelController) receivedDataListener;
                    // Fails with a NullPointerException when there is no equipment.
                    if (equipmentBase == null) {
                        throw null;
                    }
                }
            });
        }
    }
}
