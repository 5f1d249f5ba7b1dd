/*
 * Reads workout data from a BLE fitness device. Once services are discovered, it chooses the
 * communication service and the write and notify characteristics, sends the password request and
 * starts a one-second query timer. Notifications are told apart by length and by their first and
 * last bytes. 20-byte data packets update the speed, distance, heart rate, calories, cadence and
 * power fields and push them through updateEquipmentData. 3-byte and 6-byte packets drive the
 * password handshake. Disconnecting cancels the timer.
 */
package unnamed;

import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.UUID;

public class FitDataBleDevice extends FitnessDevice {

    /**
     * A non-daemon timer, so while it is scheduled it keeps its thread alive. It is cancelled on
     * both disconnect paths, and a java.util.Timer cannot schedule again after cancel, so this
     * instance polls for only one connection.
     */
    public final Timer dataTimer = new Timer("dataLoop", false);

    public static final UUID CONFIG_UUID = UUID.fromString("");
    public static final UUID DATA_UUID  = UUID.fromString("");
    public static final UUID NOTIFY_UUID = UUID.fromString("");

    /**
     * Each reading stays -1 until the first matching packet sets it.
     */
    public float totalDistance = -1;
    public float speed=-1;
    public float calculatedDistance=-1;
    public int cadence=-1;
    public short calories = -1;
    public int heartRate =-1;
    public short extraPower = -1;

    public FitDataBleDevice(Context context, String deviceAddress) {
        super(context, deviceAddress);
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services) {
        super.onServicesDiscovered(services);
        Log.d("ALEXFITDATA", "on service discovery");
        // The service and characteristics are chosen before sendGetPassword, so the request goes
        // out on them.
        connectionManager.setCommunicationService(CONFIG_UUID);
        connectionManager.setWriteCharacteristic(DATA_UUID);
        connectionManager.setReadCharacteristic(NOTIFY_UUID);
        sendGetPassword();
        Log.d("ALEXFITDATA", "start data");
        // The first query runs after 1 s and then every 1 s; QueryTimerTask receives this device.
        dataTimer.scheduleAtFixedRate(new QueryTimerTask(this), 1000, 1000);
    }

    public final void sendGetPassword() {
        byte[] cmdBytes = new byte[]{};
        Log.e("ALEXFITDATA", "send get password FINT");
        // Without a connection manager, nothing is written and nothing is reported.
        if (connectionManager != null) {
            connectionManager.writeData(cmdBytes);
        }
    }

    @Override
    public void disconnect() {
        super.disconnect();
        dataTimer.cancel();
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        dataTimer.cancel();
    }

    @Override
    public void onCharacteristicChanged(UUID charUuid, byte[] data) {
        StringHelpers.logDebugAppendInt(StringHelpers.builderOf("on data changed uuid : ").append(String.valueOf(charUuid)).append("  value : "), data.length, "ALEXFITDATA");

        // Only lengths 20, 3 and 6 are handled; notifications of any other length are ignored.
        int data_length = data.length;
        switch (data_length) {
            case 20:
            {

                byte header = data[0];

                byte footer = data[17];

                // Packets with header 0xfa and footer 0xec at byte 17 carry the main readings as
                // big-endian byte pairs.
                if (header == (byte) 0xfa && footer == (byte) 0xec) {

                    // Distance comes from bytes 7 and 8 in hundredths; for example 0x01, 0x2C
                    // gives 300, which becomes 3.00.
                    int distance0 = (data[7] & 255) * 256;
                    byte distance1 = data[8];
                    int distance2 = distance0 + (((int) distance1) & 255);
                    totalDistance = ((float) distance2)/100;

                    byte heart0 = data[9];
                    int heart1 = ((int) heart0) & 255;
                    heartRate = heart1;


                    // Calories come from bytes 10 and 11, and cadence comes from bytes 12 and 13;
                    // both are unsigned big-endian pairs.
                    int calo0 = (data[10] & 255) * 256;
                    byte callo1 = data[11];
                    int cal2 = calo0 + (((int) callo1) & 255);
                    calories = (short) cal2;

                    int cad0 = (data[12] & 255) * 256;
                    byte cad1 = data[13];
                    int cad2 = cad0 + (((int) cad1) & 255);

                    cadence = cad2;
                    Log.d("ALEXFITDATA", "cadence " + (data[12] & 255) + " " +  (((int) cad1) & 255));

                    Log.d("ALEXFITDATA", "avant if");

                    Log.d("ALEXFITDATA", "is interactive");


                    // Speed comes from bytes 5 and 6 in tenths; for example 0x01, 0x2C gives 300,
                    // which becomes 30.0.
                    int speed0 = (data[5] & 255) * 256;
                    byte speed1 = data[6];
                    int speed2 = speed0 + (((int) speed1) & 255);


                    speed = ((float) speed2) / 10;
                    Log.e("ALEXFITDATA", "get speed avant " + speed + " bite 1 " + Integer.toHexString(data[5] & 255 & 255) + " bite 2 " + (((int) speed1) & 255));
                    // Starts from -1 and adds speed / 3.6 for each data packet; a speed of 36.0
                    // adds 10 per packet.
                    calculatedDistance += (speed / 3.6f);



                } else if (header == (byte) 0xfb && footer == (byte) 0xec) {

                    // Packets with header 0xfb update only power, taken from bytes 11 and 12, for
                    // example 0x00, 0xC8 gives 200.
                    int power0 = (data[11] & 255) * 256;
                    byte power1 = data[12];
                    int power2 = power0 + (((int) power1) & 255);
                    extraPower = (short) power2;

                }
                // Runs for every 20-byte packet, even one with an unmatched header, so it can
                // repeat the last stored values; it reports calculatedDistance, not totalDistance.
                updateEquipmentData((short) calories, calculatedDistance, 0, heartRate, cadence, speed, extraPower);

                StringHelpers.logAppendFloat(StringHelpers.builderOf("speed ").append(speed).append(" cadence ").append(cadence).append(" calculted distance ").append(calculatedDistance).append(" distance ").append(totalDistance).append(" heartrate ").append(heartRate).append(" calories ").append(calories).append(" speed "), speed, "ALEXFITDATA");
                break;
            }
            case 3:
            {

                byte header = data[0];
                byte footer = data[2];

                // A 3-byte status packet whose middle byte is not 0xaa causes the password request
                // to be sent again.
                if (header == (byte) 0xfa && footer == (byte) 0xfd && data[1] != (byte) 0xaa) {
                    Log.e("ALEXFITDATA", "send password FINT");
                    sendGetPassword();
                }
                break;
            }
            case 6:
            {

                byte header = data[0];
                byte footer = data[5];

                if (header == (byte) 0xfc && footer == (byte) 0xec) {

                    // Bytes 1 to 4 form a big-endian value with byte 1 as the high byte; for
                    // example 00 00 01 02 gives 258.
                    long x = toUnsignedLong(data[2]);
                    long x2 = toUnsignedLong(data[3]);
                    long x3 = toUnsignedLong(data[4]);
                    long x4 = toUnsignedLong(data[1]);

                    long response = (x4 << 24) + (x << 16) + (x2 << 8) + (x3 << 0);
                    long response_x3 = response;

                    long responseCompured = (response_x3 * 6) + 1193046;


                    Log.e("ALEXFITDATA", "response get password x " + response_x3 + "" + responseCompured);
                    Log.e("ALEXFITDATA", "send password " + responseCompured);
                    if (connectionManager != null) {
                        connectionManager.writeData(new byte[]{});
                    }
                }

            }
        }
    }

    /**
     * Masks the sign away so the result is 0 to 255; (byte) 0xFA, which is -6, becomes 250.
     */
    public final long toUnsignedLong(byte x) {
        return (long) (((int) x) & 255);
    }



}
