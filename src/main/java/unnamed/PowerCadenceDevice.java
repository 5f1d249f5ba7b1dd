/*
 * Decodes notifications from the device's data service into cadence, a resistance normalised to
 * 0..1 and estimated watts, and republishes cadence and watts once a second. A one-byte packet is
 * a header that sets packetType and four flags. The next three-byte packet reads those flags, and
 * a set flag swaps a payload byte for a fixed value. A timer started on service discovery
 * publishes the values and zeroes them after a long gap without cadence data. The timer thread and
 * the characteristic callback share these fields.
 */
package unnamed;

import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class PowerCadenceDevice extends FitnessDevice {

    public static final UUID DATA_SERVICE_UUID = UUID.fromString("00035B03-58E6-07DD-021A-08123A000300");

    /**
     * Set from each one-byte header and read by the next three-byte packet; a set flag makes that
     * packet use 0x0A or 0x0D instead of the received byte.
     */
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;
    public boolean flagFour;
    /**
     * Null until the first header arrives, and while it is null three-byte packets decode no
     * cadence or resistance.
     */
    public PacketType packetType;
    public int cadence;
    public int watts;
    public float flywheelFrequency;

    /**
     * Set only when a cadence value is decoded and cleared on every timer tick, so it shows
     * whether cadence arrived during the last second.
     */
    public boolean dataReceived;
    public int secondsSinceData;
    /**
     * Stays 0 until a resistance packet arrives, which keeps watts from being computed.
     */
    public float resistance;

    public final Timer dataTimer = new Timer("dataLoop", false);

    public PowerCadenceDevice(Context context, String deviceAdress) {
        super(context, deviceAdress);
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> gatt) {
        super.onServicesDiscovered(gatt);

        connectionManager.setCommunicationService(DATA_SERVICE_UUID);
        Log.d("JANEROE", "on services discovered ");
        notificationsEnabled = true;

        // check every second that we have received updated data
        dataTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!dataReceived) {
                    secondsSinceData++;
                } else {
                    secondsSinceData = 0;
                }
                StringHelpers.logDebugAppendBoolean(new StringBuilder("seconds since last ").append(secondsSinceData)
                        .append(" old has received "), dataReceived, "WILLBITE");

                // Eleven ticks in a row without cadence data zero the readings; resistance keeps
                // its last value.
                if (secondsSinceData > 10) {
                    Log.e("WILLBITE", "RESETTTTTTTT");
                    flywheelFrequency = 0;
                    cadence = 0;
                    watts = 0;
                }

                // Cleared after the check so the next tick counts only data that arrives during
                // the coming second.
                dataReceived = false;

                // Publishes cadence and watts on each tick with -1 in every other slot, so the
                // last values repeat until new data or the reset changes them.
                updateEquipmentData((short) -1, -1, -1, -1, cadence, -1, (short) watts);
            }
        }, 1000, 1000);
    }

    @Override
    public void onCharacteristicChanged(UUID characteristicId, byte[] data) {
        if (data == null) {
            return;
        }

        // Only one-byte headers and three-byte payloads are handled; packets of any other length
        // are ignored.
        switch (data.length) {
            case 1:
                byte flagByte = data[0];
                // Only the exact value 0x0A means NONE. Battery sets both bits 0x10 and 0x20, so it
                // is tested before cadence and resistance, for which one matching bit is enough.
                final boolean nothingToSend = flagByte == (byte) 0x0A; // 0000 1010

                final boolean sendCadence = (byte) (flagByte & 0x10) == (byte) 0x10; // 0001 0000
                final boolean sendResistance = (byte) (flagByte & 0x20) == (byte) 0x20; // 0010 0000
                final boolean sendBattery = (byte) (flagByte & 0x30) == (byte) 0x30; // 0011 0000
                if (nothingToSend) {
                    packetType = PacketType.NONE;
                } else if (sendBattery) {
                    packetType = PacketType.BATTERY;
                } else if (sendCadence) {
                    packetType = PacketType.CADENCE;
                } else if (sendResistance) {
                    packetType = PacketType.RESISTANCE;
                } else {
                    packetType = PacketType.OTHER;
                }
                Log.d("WILLBITE", "paquet type AAAAAAAAAAAAAH " + packetType);
                // Example: header 0x11 is CADENCE and sets only flagOne, because 0x11 & 0x01
                // matches and none of the other masks does.
                if (packetType == PacketType.CADENCE || packetType == PacketType.RESISTANCE || packetType == PacketType.BATTERY) {
                    flagOne = (byte) (flagByte & 0x01) == (byte) 0x01 || (byte) (flagByte & 0x05) == (byte) 0x05 || (byte) (flagByte & 0x07) == (byte) 0x07;
                    flagTwo = (byte) (flagByte & 0x02) == (byte) 0x02 || (byte) (flagByte & 0x08) == (byte) 0x08 || (byte) (flagByte & 0x09) == (byte) 0x09;
                    flagThree = (byte) (flagByte & 0x03) == (byte) 0x03 || (byte) (flagByte & 0x05) == (byte) 0x05 || (byte) (flagByte & 0x08) == (byte) 0x08;
                    flagFour = (byte) (flagByte & 0x04) == (byte) 0x04 || (byte) (flagByte & 0x07) == (byte) 0x07 || (byte) (flagByte & 0x09) == (byte) 0x09;
                } else {
                    flagOne = false;
                    flagTwo = false;
                    flagThree = false;
                    flagFour = false;
                }
                break;
            case 3:
                // The value is read big-endian from data[0] and data[1], and data[2] is never
                // read; for example, with no flags set, bytes 0x01 0x2C give 256 + 44 = 300.
                int secondByte = flagOne ? 0x0A : (flagTwo ? 0x0D : data[0] & 0xFF);
                int thirdByte = !flagThree ? (flagFour ? 0x0D : data[1] & 0xFF) : 0x0A;

                int bytesVal = (secondByte & 0xFF) * 256 + (thirdByte & 0xFF);

                if (packetType != null) {
                    switch (packetType) {
                        case CADENCE: // Cadence
                            StringHelpers.logDebugConcatInt("ticks par revolution ", bytesVal, "JANEROE");
                            float crankRevolutions = bytesVal < 0 ? 0 : (bytesVal > 65535 ? 65535 : bytesVal);
                            float crankRevolutionsMax = (float) Math.pow(2, 16);
                            float ticksScale = 70.0f;
                            // Scales the 16-bit value onto 0..70. Example: 100 gives 100 * 70 /
                            // 65536 ≈ 0.1068.
                            flywheelFrequency = crankRevolutions * (ticksScale / crankRevolutionsMax);
                            // The value is used as a period: 1 / 0.1068 ≈ 9.36, / 7.8 ≈ 1.2, * 60
                            // ≈ 72 rpm after truncation; anything below 0.0001, including 0, gives
                            // cadence 0.
                            cadence = (int) ((flywheelFrequency >= 0.0001 ? 1.0f / flywheelFrequency : 0) / 7.8f * 60);
                            dataReceived = true;
                            Log.e("WILLBITE", "FINAL DATA " + bytesVal + " fly wheel received " + flywheelFrequency + " -> CURRENT CADENCE " + cadence + " ");
                            break;
                        case RESISTANCE: // resistance
                            // The value is clamped to 300..3800 and then mapped linearly; for
                            // example, 2050 gives (2050 - 300) / 3500 = 0.5.
                            if (bytesVal < 300) {
                                bytesVal = 300;
                            } else if (bytesVal > 3800) {
                                bytesVal = 3800;
                            }
                            final float max = 3800;
                            final float min = 300;

                            resistance = (bytesVal - min) / (max - min);

                            if (resistance < 0) {
                                resistance = 0.0f;
                            } else if (resistance > 1) {
                                resistance = 1.0f;
                            }

                            break;
                    }
                }

                // Runs after every three-byte packet of any type, using the latest stored cadence
                // and resistance; if either is 0, watts keeps its previous value.
                if (flywheelFrequency > 0 && resistance > 0) {
                    // Crank revolutions per second, which is the cadence before the * 60; 72 rpm
                    // gives 1.2.
                    float crankFrequency = (flywheelFrequency >= 0.0001 ? 1.0f / flywheelFrequency : 0) / 7.8f;

                    // torque as a polynomial of the crank frequency, its coefficients depending on the resistance
                    final double b3 = 2.968478301;
                    final double Werbb = 8.74;
                    final double Wfric = 0;
                    final double Wstcy = 2.5;
                    final double resister = (float) Math.pow(resistance, 2);
                    final double resister2 = (float) Math.pow(resistance, 3);

                    final double crankPolyC2 = (-31.968328 * resistance + (289.3930729 * resister + -153.3216582 * resister2) + b3 - (Werbb * resistance + Wfric)) / (3 * Math.pow(Wstcy, 2));
                    final double crankPolyC1 = (-31.968328 * resistance + (289.3930729 * resister + -153.3216582 * resister2) + b3) * crankFrequency +
                            ((-31.968328 * resistance + (289.3930729 * resister + -153.3216582 * resister2) + b3) / -3 * (float) Math.pow(crankFrequency, 2) +
                            crankPolyC2 * (float) Math.pow(crankFrequency, 3));

                    // Example: resistance 0.5 and crank frequency 1.2 give a shared term of about
                    // 40.17, crankPolyC2 ≈ 1.909, crankPolyC1 ≈ 32.22 and torque ≈ 36.41.
                    final float torque = (float) (1.13 * crankPolyC1);
                    final float angularFrequency = (float) (2 * Math.PI * crankFrequency);

                    // Continuing the example: 36.41 * 2π * 1.2 ≈ 274.5, which truncates to 274
                    // watts.
                    watts = (int) (torque * angularFrequency);

                    Log.e("WILLBITE", "crank frequency " + crankFrequency + " torque " + torque + " HAS RECEIVED " + dataReceived + "-> CURRENT WATTS " + watts);
                }
                break;
        }
    }

    /**
     * Kind named by a one-byte header for the next three-byte payload; only CADENCE and RESISTANCE
     * payloads are decoded.
     */
    public enum PacketType {
        NONE,
        CADENCE,
        RESISTANCE,
        BATTERY,
        OTHER
    }
}
