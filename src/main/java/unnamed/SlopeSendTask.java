/*
 * Builds one 11-byte command frame from the bike connection's state and writes it through the
 * connection's BleManager. A run with started false sends action 1. Each run then sets started, so
 * following runs send action 4.
 */
package unnamed;

import android.util.Log;

import java.util.TimerTask;

public final class SlopeSendTask extends TimerTask {
    public final GregHealthBikeConnection sensor;

    public SlopeSendTask(GregHealthBikeConnection bikeConnection) {
        this.sensor = bikeConnection;
    }

    @Override
    public void run() {
        GregHealthBikeConnection bikeConnection = this.sensor;
        int action = 1;
        int level = 1;
        Log.d("ACMEBIKE", "get data and send slope");
        if (bikeConnection.started) {
            action = 4;
        }
        // With a positive maxLevel, the slope goes in the level byte and the next byte is 0.
        // Otherwise level stays 1 and the slope goes in that next byte. Both are cast to a single
        // byte.
        if (bikeConnection.maxLevel > 0) {
            level = bikeConnection.slope;
        }
        StringHelpers.logDebugAppendInt(StringHelpers.newBuilderMixed("send levvel ", level, " level max  "), bikeConnection.maxLevel, "ACMEBIKESLOPE");
        // resistance and crc stay 0. For example, action 4, level 3 and slope 0 give a checksum of
        // 4 + 444 + 3 + 510 = 961, and 961 & 0xFF = 193.
        int blackSlope = 0;
        int resistance = 0;
        int crc = 0;
        if (bikeConnection.maxLevel <= 0) {
            blackSlope = bikeConnection.slope;
        }
        BleManager bleManager = bikeConnection.connectionManager;
        // Last byte is the checksum of all preceding bytes (0xF2 + 0xC3 + 0x07 = 444)
        bleManager.writeData(new byte[]{(byte)0xF2, (byte)0xC3, 0x07, (byte)action, (byte)level, (byte)blackSlope, (byte)resistance, (byte)crc, (byte)0xFF, (byte)0xFF, (byte)(crc + (action + 444) + level + blackSlope + resistance + 0xFF + 0xFF & 0xFF)});
        // Set only after the write, so the frame just sent still used the earlier action.
        bikeConnection.started = true;
    }
}
