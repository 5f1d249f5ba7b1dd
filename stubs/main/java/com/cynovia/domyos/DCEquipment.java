// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCEquipment (outside code, not served by
// any registry): a piece of equipment the SDK's manager found, by its Bluetooth device.
package com.cynovia.domyos;

import android.bluetooth.BluetoothDevice;

public class DCEquipment {
    private final BluetoothDevice mDevice;

    public DCEquipment(BluetoothDevice device) {
        mDevice = device;
    }

    public String getName() {
        return mDevice.getName();
    }

    public String getAddress() {
        return mDevice.getAddress();
    }

    @Override
    public String toString() {
        return "DCEquipment " + getName() + " " + getAddress();
    }

    // The console link, once DCEquipmentManager has connected it: commands go out on COMMAND, one
    // at a time, each [opcode, values..., 8-bit sum]; the console's answers and data come back as
    // notifications of DATA.
    public static final java.util.UUID SERVICE = java.util.UUID.fromString("d0c05e00-0000-4000-8000-00000000d0c0");
    public static final java.util.UUID COMMAND = java.util.UUID.fromString("d0c05e01-0000-4000-8000-00000000d0c0");
    public static final java.util.UUID DATA = java.util.UUID.fromString("d0c05e02-0000-4000-8000-00000000d0c0");
    public static final byte SET_MODE = 0x01;
    public static final byte SET_HOT_KEY = 0x02;
    public static final byte GET_EQUIPMENT_ID = 0x03;
    public static final byte SET_SESSION_DATA = 0x04;
    public static final byte ANSWER = (byte) 0x80;
    public static final byte SET_FAN_SPEED_LEVEL = 0x05;
    // Commands and notifications the console kinds share: display zones, workout values, zones off,
    // the sport data and key presses.
    public static final byte SET_DISPLAY_ZONES = 0x10;
    public static final byte SET_DISPLAY_ZONES_SECOND_AREA = 0x11;
    public static final byte SET_WORKOUT_MODE_INFO = 0x12;
    public static final byte SET_DISPLAY_ZONE_OFF = 0x13;
    public static final byte SPORT_DATA = (byte) 0x90;
    public static final byte KEY_PRESSED = (byte) 0x91;

    public interface DCGetEquipmentIDCompletionBlock {
        void completed(DCEquipment equipment, String equipmentId);
    }

    private android.bluetooth.BluetoothGatt mGatt;
    private final java.util.ArrayDeque<Object[]> mPending = new java.util.ArrayDeque<>();
    private DCGetEquipmentIDCompletionBlock mIdBlock;

    void attach(android.bluetooth.BluetoothGatt gatt) {
        mGatt = gatt;
    }

    android.bluetooth.BluetoothGatt getGatt() {
        return mGatt;
    }

    public void setMode(int mode, DCCompletionBlock ok, DCCompletionBlockWithError error) {
        send(new byte[]{SET_MODE, (byte) mode}, ok, error);
    }

    public void setHotKey(int hotKey, DCCompletionBlock ok, DCCompletionBlockWithError error) {
        send(new byte[]{SET_HOT_KEY, (byte) hotKey}, ok, error);
    }

    public void setSessionData(int sessionData, DCCompletionBlock ok, DCCompletionBlockWithError error) {
        send(new byte[]{SET_SESSION_DATA, (byte) sessionData}, ok, error);
    }

    public void setFanSpeedLevel(int level, DCCompletionBlock ok, DCCompletionBlockWithError error) {
        send(new byte[]{SET_FAN_SPEED_LEVEL, (byte) level}, ok, error);
    }

    /** [0x10, then a zone's number and its value for each zone set]. */
    protected void sendDisplayZones(com.cynovia.domyos.parameters.DCDisplayZoneParameters parameters, DCCompletionBlock ok,
                                    DCCompletionBlockWithError error) {
        java.io.ByteArrayOutputStream command = new java.io.ByteArrayOutputStream();
        command.write(SET_DISPLAY_ZONES);
        for (int zone = 0; zone < parameters.zones.length; zone++) {
            if (parameters.zones[zone] != null) {
                command.write(zone + 1);
                command.write(parameters.zones[zone], 0, parameters.zones[zone].length);
            }
        }
        send(command.toByteArray(), ok, error);
    }

    public void setDisplayZonesSecondArea(com.cynovia.domyos.parameters.DCEquipmentDisplayZoneSecondAreaParameters parameters,
                                          DCCompletionBlock ok, DCCompletionBlockWithError error) {
        java.io.ByteArrayOutputStream command = new java.io.ByteArrayOutputStream();
        command.write(SET_DISPLAY_ZONES_SECOND_AREA);
        if (parameters.displayZone7 != null) {
            byte[] zone = parameters.displayZone7.getBytes();
            command.write(7);
            command.write(zone, 0, zone.length);
        }
        send(command.toByteArray(), ok, error);
    }

    static int u16(byte[] data, int index) {
        return (data[index] & 0xFF) << 8 | (data[index + 1] & 0xFF);
    }

    /** The console answers with its id as text; the block gets it then. */
    public void getEquipmentID(DCGetEquipmentIDCompletionBlock ok, DCCompletionBlockWithError error) {
        mIdBlock = ok;
        send(new byte[]{GET_EQUIPMENT_ID}, null, error);
    }

    /** Queues a command; it goes out when the one before it has been written. */
    protected synchronized void send(byte[] command, DCCompletionBlock ok, DCCompletionBlockWithError error) {
        byte[] frame = java.util.Arrays.copyOf(command, command.length + 1);
        int sum = 0;
        for (byte b : command) {
            sum += b & 0xFF;
        }
        frame[command.length] = (byte) sum;
        mPending.add(new Object[]{frame, ok, error});
        if (mPending.size() == 1) {
            writeNext();
        }
    }

    private void writeNext() {
        Object[] next = mPending.peek();
        if (next == null) {
            return;
        }
        android.bluetooth.BluetoothGattCharacteristic command = mGatt == null || mGatt.getService(SERVICE) == null ? null
                : mGatt.getService(SERVICE).getCharacteristic(COMMAND);
        if (command == null) {
            onWritten(false);
            return;
        }
        command.setValue((byte[]) next[0]);
        if (!mGatt.writeCharacteristic(command)) {
            onWritten(false);
        }
    }

    /** The link wrote the head command, or could not. */
    synchronized void onWritten(boolean success) {
        Object[] done = mPending.poll();
        if (done != null) {
            if (success && done[1] != null) {
                ((DCCompletionBlock) done[1]).completed(this);
            } else if (!success && done[2] != null) {
                ((DCCompletionBlockWithError) done[2]).completedWithError(this, new DCError(1, "The console did not take the command"));
            }
        }
        writeNext();
    }

    /** A notification of the console: an answer, or what the kind of equipment reads from it. */
    void onData(byte[] data) {
        if (data.length > 1 && data[0] == ANSWER && data[1] == GET_EQUIPMENT_ID && mIdBlock != null) {
            mIdBlock.completed(this, new String(data, 2, data.length - 2, java.nio.charset.StandardCharsets.US_ASCII));
            mIdBlock = null;
        }
    }
}
