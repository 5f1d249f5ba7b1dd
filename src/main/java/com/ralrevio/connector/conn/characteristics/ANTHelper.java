package com.ralrevio.connector.conn.characteristics;

/**
 * Base of the helpers of an ANT device: what they send goes out as acknowledged data on the
 * device's channel.
 */
public abstract class ANTHelper extends CharacteristicHelper {

    public interface Observer extends CharacteristicHelper.Observer {

        int getAntDeviceNumber();

        boolean sendAcknowledgedData(Object data, byte[] payload);
    }

    public ANTHelper(Observer observer) {
        super(observer);
    }

    /** data tags the command in the device's queue and logs. */
    public boolean sendAcknowledgedData(Object data, byte[] payload) {
        return ((Observer) getObserver()).sendAcknowledgedData(data, payload);
    }
}
