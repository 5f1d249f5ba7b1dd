// Stand-in for a Domyos bike console over Bluetooth LE (a device, not rebuilt): a plain simulated
// peer on Robolectric's Bluetooth shadows, speaking the console link of the SDK stand-in
// (com.cynovia.domyos.DCEquipment, DCBike): it takes commands, answers the request for its id,
// and notifies its sport data.
package simulatedequipment;

import android.bluetooth.BluetoothGattCharacteristic;

import com.cynovia.domyos.DCBike;
import com.cynovia.domyos.DCEquipment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class SimulatedDomyosConsole extends SimulatedBlePeer {
    /** Every command the console took, without its checksum. */
    public final List<byte[]> commands = Collections.synchronizedList(new ArrayList<>());
    private final String id;

    public SimulatedDomyosConsole(String id) {
        super(DCEquipment.SERVICE);
        this.id = id;
        addCharacteristic(DCEquipment.COMMAND, BluetoothGattCharacteristic.PROPERTY_WRITE);
        addCharacteristic(DCEquipment.DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    @Override
    protected void onWrite(UUID characteristicUuid, byte[] value) {
        int sum = 0;
        for (int i = 0; i < value.length - 1; i++) {
            sum += value[i] & 0xFF;
        }
        if (!DCEquipment.COMMAND.equals(characteristicUuid) || value.length < 2 || (byte) sum != value[value.length - 1]) {
            return;
        }
        byte[] command = Arrays.copyOf(value, value.length - 1);
        commands.add(command);
        if (command[0] == DCEquipment.GET_EQUIPMENT_ID) {
            byte[] text = id.getBytes(StandardCharsets.US_ASCII);
            byte[] answer = new byte[text.length + 2];
            answer[0] = DCEquipment.ANSWER;
            answer[1] = DCEquipment.GET_EQUIPMENT_ID;
            System.arraycopy(text, 0, answer, 2, text.length);
            send(DCEquipment.DATA, answer);
        }
    }

    /** The last command of this opcode the console took, or null. */
    public byte[] last(byte opcode) {
        synchronized (commands) {
            for (int i = commands.size() - 1; i >= 0; i--) {
                if (commands.get(i)[0] == opcode) {
                    return commands.get(i);
                }
            }
        }
        return null;
    }

    /** The rider pedals: the console notifies its sport data. */
    public void ride(int rpm, float kph, int heartRate, int level, int watts, int meters) {
        int tenths = Math.round(kph * 10);
        send(DCEquipment.DATA, new byte[]{DCBike.SPORT_DATA, (byte) rpm, (byte) (tenths >> 8), (byte) tenths, (byte) heartRate,
                (byte) level, (byte) (watts >> 8), (byte) watts, (byte) (meters >> 8), (byte) meters});
    }
}
