/*
 * Lets a helper queue reads, writes, notification changes and exclusive-mode requests on the BTLE
 * device, reached through the observer's getBtleDevice. The observer must be a
 * ControlPointHelper.Observer, because getCpObserver casts to it. Writes pass through a chain of
 * overloads that ends in the four-argument byte[] version. Reads and writes return QUEUE_DISABLED
 * without touching the device while the helper is disabled. Notification setup, exclusive mode and
 * queued-type checks go to the device whatever the enabled flag says.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.conn.devices.btle.BTLEDevice;
import com.ralrevio.connector.conn.devices.btle.BTLEQueueResult;

/**
 * Something that operates on the connector characteristic.
 */
public abstract class ControlPointHelper extends CharacteristicHelper {

    public static final Logger L = new Logger("ControlPointHelper");

    public interface Observer extends CharacteristicHelper.Observer {

        int getMaxPacketSize();

        BTLEDevice getBtleDevice();
    }

    /**
     * Fixed at construction; used by every write overload that takes no characteristic type.
     */
    public final BTLECharacteristic.Type mDefaultCharType;

    public ControlPointHelper(Observer observer, BTLECharacteristic.Type defaultCharType) {
        super(observer);
        mDefaultCharType = defaultCharType;
    }

    public BTLEQueueResult executeReadCommand(BTLECharacteristic.Type charType) {
        // Same enabled gate as writes: a disabled helper never reaches the device.
        if (isEnabled()) {
            return getCpObserver().getBtleDevice().queueRead(charType);
        } else {
            L.i("executeReadCommand cannot send, helper is disabled");
            return BTLEQueueResult.QUEUE_DISABLED;
        }
    }

    /**
     * The shorter overloads default to mDefaultCharType and a subType of 0. All of them end in the
     * four-argument byte[] version, which holds the enabled check.
     */
    public BTLEQueueResult executeWriteCommand(byte command, int packetType) {
        return executeWriteCommand(mDefaultCharType, command, packetType, 0);
    }

    public BTLEQueueResult executeWriteCommand(byte command, int packetType, int subType) {
        return executeWriteCommand(mDefaultCharType, command, packetType, subType);
    }

    public BTLEQueueResult executeWriteCommand(byte[] commands, int packetType) {
        // Goes through the three-argument charType overload, which supplies subType 0.
        return executeWriteCommand(mDefaultCharType, commands, packetType);
    }

    public BTLEQueueResult executeWriteCommand(byte[] commands, int packetType, int subType) {
        return executeWriteCommand(mDefaultCharType, commands, packetType, subType);
    }

    public BTLEQueueResult executeWriteCommand(BTLECharacteristic.Type charType, byte command, int packetType) {
        return executeWriteCommand(charType, command, packetType, 0);
    }

    public BTLEQueueResult executeWriteCommand(BTLECharacteristic.Type charType, byte command, int packetType, int subType) {
        // A single command byte is wrapped in a one-element array so all writes share one path.
        return executeWriteCommand(charType, new byte[] { command }, packetType, subType);
    }

    public BTLEQueueResult executeWriteCommand(BTLECharacteristic.Type charType, byte[] commands, int packetType) {
        return executeWriteCommand(charType, commands, packetType, 0);
    }

    public BTLEQueueResult executeWriteCommand(BTLECharacteristic.Type charType, byte[] commands, int packetType, int subType) {
        if (isEnabled()) {
            // The packetType goes along with the write; CalibrationStatusHelper passes the type of
            // the response packet it handles.
            return getCpObserver().getBtleDevice().queueWrite(charType, commands, packetType, subType);
        } else {
            L.i("executeWriteCommand cannot send, helper is disabled");
            return BTLEQueueResult.QUEUE_DISABLED;
        }
    }

    public ControlPointHelper.Observer getCpObserver() {
        // This cast fails if a subclass was built with an observer that is not a
        // ControlPointHelper.Observer.
        return (Observer) getObserver();
    }

    public BTLECharacteristic.Type getDefaultCharType() {
        return mDefaultCharType;
    }

    public int getMaxPacketSize() {
        return getCpObserver().getMaxPacketSize();
    }

    public boolean isPacketTypeQueued(int packetType) {
        return getCpObserver().getBtleDevice().isPacketTypeQueued(packetType);
    }

    public BTLEQueueResult queueSetNotif(BTLECharacteristic.Type charType, boolean enable) {
        // No enabled check here, unlike reads and writes.
        return getCpObserver().getBtleDevice().queueSetNotif(charType, enable);
    }

    public boolean releaseExclusiveMode(String tag) {
        return getCpObserver().getBtleDevice().releaseExclusiveMode(tag);
    }

    public boolean requestExclusiveMode(String tag, BTLECharacteristic.Type... charTypes) {
        // Both the request and the release take a tag and pass it straight to the device.
        return getCpObserver().getBtleDevice().requestExclusiveMode(tag, charTypes);
    }

}
