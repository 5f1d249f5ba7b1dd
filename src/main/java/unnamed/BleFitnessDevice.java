/*
 * Talks to a fitness machine over Bluetooth LE. When services are discovered it binds one service
 * and one characteristic for both reads and writes, sends an opening request and starts a
 * one-second DataLoopTask timer. Notifications are sorted by length: 3- and 6-byte frames lead to
 * further writes, and 18-byte frames carry workout data that are decoded and passed to
 * updateEquipmentData. Rowing-machine speed is derived from distance changes between frames, so
 * those fields persist across calls; other machines report speed directly.
 */
package unnamed;

import kotlin.text.CharsKt;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.UUID;

public class BleFitnessDevice extends FitnessDevice {

    public static final UUID SERVICE_UUID = UUID.fromString("");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("");
    /**
     * Cancelled by both disconnect and release; a cancelled java.util.Timer throws
     * IllegalStateException when given new tasks, so onServicesDiscovered would throw if it ran
     * again on the same object after either.
     */
    public final Timer dataTimer = new Timer("dataLoop", false);
    public int inactivityCount;
    /**
     * The -1 values in these fields mean no reading yet; previousTimestamp is kept in whole
     * seconds, and calculatedDistance is a running total in metres for non-rowing machines.
     */
    public float distance = -1f;
    public float previousDistance = -1f;
    public long previousTimestamp = -1;
    public float speed = -1f;
    public float calculatedDistance = -1f;

    public BleFitnessDevice(Context context, String deviceAdress) {
        super(context, deviceAdress);
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services) {
        super.onServicesDiscovered(services);

        connectionManager.setCommunicationService(SERVICE_UUID);
        connectionManager.setWriteCharacteristic(CHARACTERISTIC_UUID);
        connectionManager.setReadCharacteristic(CHARACTERISTIC_UUID);

        sendPasswordRequest();

        Log.d("FITDATA", "start data");

        dataTimer.scheduleAtFixedRate(new DataLoopTask(this), 1000L, 1000L);
    }

    public final void sendPasswordRequest() {
        Log.e("FITDATA", "send get password");
        if (connectionManager != null) {
            connectionManager.writeData(new byte[]{});
        }
    }

    @Override
    public void disconnect() {
        super.disconnect();

        dataTimer.cancel();
    }

    @Override
    public void release() {
        super.release();

        dataTimer.cancel();
    }

    @Override
    public void onCharacteristicChanged(UUID characteristic, byte[] value) {
            if (value != null) {
                    // Frames are told apart by length alone; null and any length other than 3, 6
                    // or 18 are ignored.
                    switch (value.length) {
                case 3:
                    // Only a 3-byte frame that starts with 0xFC, ends with 0xEC and has no 0xAA in
                    // the middle causes the opening request to be sent again.
                    if (value[0] == (byte) 0xFC && value[2] == (byte) 0xEC && value[1] != (byte) 0xAA) {
                        Log.e("FITDATA", "send password");
                        sendPasswordRequest();

                        return;
                    }
                    return;
                case 6:
                    if (value[0] == (byte) 0xFC && value[5] == (byte) 0xEC) {
                        // Bytes 1-4 form a big-endian unsigned 32-bit number, and toUnsigned stops
                        // a byte such as 0x80 from going negative. Example: 00 00 00 02 gives X =
                        // 2 and password = 12 + 1193046 = 1193058.
                        long X = (toUnsigned(value[1]) << 24) + (toUnsigned(value[2]) << 16) + (toUnsigned(value[3]) << 8) + (toUnsigned(value[4]));
                        long password = 6 * X + 1193046;
                        Log.e("FITDATA", "response get password x " + X + "" + password);
                        Log.e("FITDATA", "send password " + password);
                        if (connectionManager != null) {
                            connectionManager.writeData(new byte[]{});
                        }

                        return;
                    }
                    return;
                case 18:
                    if ((value[0] == (byte) 0xFC && value[1] == (byte) 0xAC) && value[17] == (byte) 0xEC) {
                        float distanceTmp;
                        float currentSpeed;
                        // a zero unit byte means kilometres, anything else miles
                        boolean isKm = value[14] == (byte) 0;

                        // Distance is bytes 7-8, big-endian, in hundredths: 0x01 0x2C is 300, so
                        // 3.00. It is converted from miles when byte 14 is non-zero.
                        distanceTmp = ((float)(value[7] & 0xFF)*256 + (value[8] & 0xFF)) / 100;
                        distance = distanceTmp;

                        if (!isKm) // in miles
                            distance = (float)RunPaceFormatter.milesToKm(distanceTmp);

                        // Calories from bytes 10-11 are narrowed to short, so values above 32767
                        // wrap negative.
                        int hr = value[9] & 0xFF;
                        short calories = (short) ((value[10] & 0xFF) * 256 + (value[11] & 0xFF));
                        int cadence = (value[12] & 0xFF) * 256 + (value[13] & 0xFF);
                        String test = "cadence " + (value[12] & 0xFF) + " " + (value[13] & 0xFF);
                        Log.d("FITDATA", test);
                        Log.d("FITDATA2", "avant if");
                        Log.d("FITDATA", "is interactive");
                        if (!(deviceType == Equipment.DeviceType2.TYPE_ROWING_MACHINE)) {
                            // Speed is bytes 5-6 in tenths: 0x00 0x78 gives 12.0.
                            float testValueSpeed = ((float)(value[5] & 0xFF)*256 + (value[6] & 0xFF)) / 10;
                            int BITE_1 = value[5] & 0xFF;
                            int BITE_2 = value[6] & 0xFF;
                            CharsKt.checkRadix(16);
                            String xxxTest = Integer.toString(BITE_1 & 0xFF, 16);
                            Log.e("FITDATALOL","get speed avant " + testValueSpeed + " bite 1 " + xxxTest + " bite 2 " + BITE_2);

                            currentSpeed = testValueSpeed;

                            if (!isKm) {
                                // in miles
                                currentSpeed = (float) RunPaceFormatter.milesToKilometres(currentSpeed);
                            }

                            Log.e("FITDATALOL","get speed apres conversion " + currentSpeed);

                            // in meters
                            calculatedDistance += currentSpeed / 3.6F;

                            // Each frame adds km/h divided by 3.6, the metres covered in one
                            // second at that speed; 18 km/h adds 5 m.
                            float distanceMeters = calculatedDistance;

                            // in case it was the bike
                            short watts = -1;
                            // Bikes with a coefficient get A*v^3 + B*v^2 + C*v truncated to short.
                            // With A = 0.01, B = 0.1, C = 1 and v = 20 this is 80 + 40 + 20 = 140;
                            // otherwise watts stays -1.
                            if (deviceType == Equipment.DeviceType2.TYPE_BIKE) {
                                SlopeCoefficient coefficient = slopeCoefficients != null ? slopeCoefficients.get(coefficientIndex) : null;
                                if (coefficient != null) {
                                    watts = (short) (((coefficient.coefficientA * Math.pow(currentSpeed, 3)) + (coefficient.coefficientB * Math.pow(currentSpeed, 2))) + (coefficient.coefficientC * currentSpeed));
                                    Log.e("FITDATALOL","-> watts " + watts);
                                }
                            }

                            // no cadence outside the rowing machine
                            updateEquipmentData(calories, distanceMeters, 0.0f, hr, -1, currentSpeed, watts);

                        } else {
                            // distance (km) in case of rowing machine
                            Log.w("FITDATA","calculate speed distance " + distance + " previous distance " + previousDistance + " ");
                            // An unchanged distance, or no time baseline yet, counts as inactive.
                            // The old speed is kept until more than 8 such frames come in a row,
                            // so the ninth sets it to 0.
                            if (distance == previousDistance || previousTimestamp == -1) {
                                inactivityCount++;

                                speed = inactivityCount > 8 ? 0.0f : speed;

                                Log.w("FITDATA","IF INACTIVITY new count " + inactivityCount + " speed " + speed);
                            } else {
                                inactivityCount = 0;

                                Log.w("FITDATA","ELSE AVANT IF previous distance " + previousDistance);

                                String uncoveredDistance = String.valueOf((distance - previousDistance) * 1000);
                                long timestamp = System.currentTimeMillis() / 1000;
                                Log.i("FITDATA", uncoveredDistance + " / timestamp " + timestamp + " - previous timestamp " + previousTimestamp);

                                // A speed needs a previous distance and at least one whole second
                                // since previousTimestamp, which keeps the divisor positive.
                                // Example: 1.25 to 1.30 km in 10 s is 50 m / 10 s = 5 m/s, stored
                                // as 18 km/h. A falling distance is clamped to 0.
                                if (previousDistance != -1 && timestamp > previousTimestamp) {
                                    float s = ((distance - previousDistance) * 1000) / ((System.currentTimeMillis() / 1000) - previousTimestamp);
                                    if (s < 0) {
                                        s = 0;
                                    }

                                    speed = (float) (s * 3.6);
                                    previousTimestamp = System.currentTimeMillis() / 1000;
                                    Log.w("FITDATA", "speed MS " + s);
                                    Log.w("FITDATA", "NEW SPEED " + speed);
                            } }
                            // previousDistance moves on every rowing frame, while
                            // previousTimestamp changes only on the first frame and when a speed
                            // is computed.
                            previousDistance = distance;
                            if (previousTimestamp == -1) {
                                previousTimestamp = System.currentTimeMillis() / 1000;
                            }
                            Log.d("FITDATA", "RETURN SPEED " + speed + " new previous timestamp " + previousTimestamp);
                            currentSpeed = speed;

                            // distance km to m
                            updateEquipmentData(calories, distance * 1000, 0.0f, hr, cadence, speed, (short)-1);
                        }

                        Log.d("FITDATA", "speed " + currentSpeed + " cadence " + cadence + " calculted distance " + calculatedDistance + " distance " + distance + " heartrate " + hr + " calories " + ((int) calories) + " speed " + currentSpeed);

                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * (byte) 0xFF, which is -1, becomes 255.
     */
    public final long toUnsigned(byte value) {

        return ((long) value) & 255;

    }
}
