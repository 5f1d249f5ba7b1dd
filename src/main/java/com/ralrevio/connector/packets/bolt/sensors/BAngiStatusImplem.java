/*
 * Holds one sensor's status: id, display name, RSSI, battery percent and connection state. Only
 * the id and name survive a JSON round trip. fromJson rebuilds an object with RSSI and battery at
 * 0 and the state DISCONNECTED, and the setters then update those live values. Each setter reports
 * whether the stored value changed. rssiBars turns an RSSI reading into a bar count for display.
 */
package com.ralrevio.connector.packets.bolt.sensors;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.capabilities.bolt.BoltSensor;

import org.json.JSONException;
import org.json.JSONObject;

public class BAngiStatusImplem  implements BoltSensor.BAngiStatus {

    public static final String TAG = "BAngiStatusImplem";
    /*
     * RSSI ceilings in dBm, one per bar count.
     */
    public static final int[] RSSI_CEILINGS = {-90, -70, -50, Integer.MAX_VALUE};

    public final int mSensorId;
    public final String mDisplayName;
    /**
     * A value of 0 means the RSSI is unknown; rssiBars returns 0 bars for it.
     */
    public int mRssi;
    public int mBatteryPercent;
    public HardwareConnectorEnums.SensorConnectionState mConnectionState;

    public BAngiStatusImplem(int sensorId,
                             String displayName,
                             int rssi,
                             int batteryPercent,
                             HardwareConnectorEnums.SensorConnectionState connectionState)
    {
        this.mSensorId = sensorId;
        this.mDisplayName = displayName;
        this.mRssi = rssi;
        this.mBatteryPercent = batteryPercent;
        this.mConnectionState = connectionState;
    }

    //Serialization

    public static BAngiStatusImplem deserialize(String json)
    {
        // A malformed string is logged and gives null instead of throwing, so callers must check
        // for null.
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            Log.e(TAG, "deserialize (string) " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static BAngiStatusImplem fromJson(JSONObject json)
    {
        try {
            // getInt and getString throw JSONException when a key is missing. That exception is
            // caught below, so the method returns null.
            int sensorId = json.getInt("mSensorId");
            String displayName = json.getString("mDisplayName");

            if (displayName != null) {
                // Only identity is restored. Runtime fields start from neutral values until the
                // setters receive fresh readings.
                return new BAngiStatusImplem(sensorId, displayName, 0, 0, HardwareConnectorEnums.SensorConnectionState.DISCONNECTED);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the number of filled signal bars for the status's RSSI, capped at 3 while
     * connected; 0 when the RSSI is unknown.
     */
    public static int rssiBars(final BoltSensor.BAngiStatus status)
    {
        int rssi = status.getRssi();
        if (rssi == 0) {
            return 0;
        }

        // The first ceiling the RSSI falls below sets the count, which is the index plus one. For
        // -75, it is not below -90 but is below -70, giving index 1 and 2 bars. For -40, only the
        // MAX_VALUE ceiling matches, giving 4 bars, cut to 3 while connected.
        for (int ceilingIndex = 0; ceilingIndex < RSSI_CEILINGS.length; ceilingIndex++) {
            if (rssi < RSSI_CEILINGS[ceilingIndex]) {
                int bars = ceilingIndex + 1;
                if (status.getConnectionState().isConnected()) {
                    bars = Math.min(bars, 3);
                }
                return bars;
            }
        }
        // Only Integer.MAX_VALUE reaches this line, because the last ceiling catches every smaller
        // value.
        Log.assert_("strange mRssi " + rssi);
        return 0;
    }


    /**
     * Returns null if building the JSON fails, matching how deserialize reports failure.
     */
    public static String serialize(BoltSensor.BAngiStatus d) {
        try {
            return toJson(d).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes only the sensor id and display name. RSSI, battery and connection state are not kept.
     */
    public static JSONObject toJson(BoltSensor.BAngiStatus d) throws JSONException {
        final JSONObject json = new JSONObject();

        json.put("mSensorId", d.getSensorId());
        json.put("mDisplayName", d.getDisplayName());

        return json;
    }


    //Accessors

    @Override
    public int getBatteryPercent() {
        return mBatteryPercent;
    }

    @Override
    public HardwareConnectorEnums.SensorConnectionState getConnectionState() {
        return mConnectionState;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public int getRssi() {
        return mRssi;
    }

    @Override
    public int getSensorId() {
        return mSensorId;
    }

    /**
     * Each setter returns true only when the new value differs from the stored one, so callers can
     * tell whether anything changed.
     */
    public boolean setBatteryPercent(int batteryPercent) {
        if (mBatteryPercent != batteryPercent) {
            mBatteryPercent = batteryPercent;
            return true;
        }
        else {
            return false;
        }
    }

    public boolean setConnectionState(HardwareConnectorEnums.SensorConnectionState connectionState) {
        // Connection states are compared by reference identity.
        if (mConnectionState !=  connectionState) {
            mConnectionState = connectionState;
            return true;
        }
        else {
            return false;
        }
    }

    public boolean setRssi(final int rssi) {
        if (mRssi != rssi) {
            mRssi = rssi;
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BAngiStatusImplem [");
        sb.append(mSensorId);
        sb.append(" ");
        sb.append(mDisplayName);
        sb.append(" ");
        sb.append(mRssi);
        sb.append("dBm ");
        sb.append(mConnectionState);
        sb.append(" batt ");
        sb.append(mBatteryPercent);
        sb.append("%");
        sb.append(']');
        return sb.toString();
    }
}
