/*
 * Holds a snapshot of one sensor's status: its id, product type, connection state, paired and
 * available flags, RSSI, hardware and firmware versions, serial number, and the ANT and BTLE
 * identities linked to it. All fields are final and set once in the constructor. The two list
 * getters return fresh copies, so changing a returned list leaves this object unchanged.
 */
package com.ralrevio.connector.packets.bolt.sensors;

import com.ralrevio.common.log.ToString;
import com.ralrevio.connector.HardwareConnectorEnums;
import com.ralrevio.connector.capabilities.bolt.BoltSensor;
import com.ralrevio.connector.conn.connections.params.ProductType;

import java.util.ArrayList;
import java.util.List;

public class BSensorStatusImplem implements BoltSensor.BSensorStatus
{
    public final int sensorId;

    public final ProductType productType;

    public final HardwareConnectorEnums.SensorConnectionState state;

    public final boolean paired;

    public final boolean avail;

    /**
     * In dBm, as toString shows by printing a dBm suffix after it.
     */
    public final int rssi;

    public final String hardwareVersion;

    public final String firmwareVersion;

    public final String serialNumber;

    /**
     * The constructor keeps the list reference it is given, so later changes made through that
     * reference show up here. A null list makes the getter throw, because copying into an
     * ArrayList needs a non-null source.
     */
    public final List<BoltSensor.BANTSensorId> antSensorIds;

    /**
     * Same sharing and null rule as the ANT list.
     */
    public final List<BoltSensor.BBTLESensorId> btleSensorIds;

    public BSensorStatusImplem(int sensorId, ProductType productType, HardwareConnectorEnums.SensorConnectionState state, boolean paired, boolean avail, int rssi, String hardwareVersion,
            String firmwareVersion, String serialNumber, List<BoltSensor.BANTSensorId> antSensorIds, List<BoltSensor.BBTLESensorId> btleSensorIds)
    {
        this.sensorId = sensorId;
        this.productType = productType;
        this.state = state;
        this.paired = paired;
        this.avail = avail;
        this.rssi = rssi;
        this.hardwareVersion = hardwareVersion;
        this.firmwareVersion = firmwareVersion;
        this.serialNumber = serialNumber;
        this.antSensorIds = antSensorIds;
        this.btleSensorIds = btleSensorIds;
    }

    @Override
    public List<BoltSensor.BANTSensorId> getBANTSensorIds()
    {
        // A new ArrayList on each call, so callers may sort or edit the result freely.
        return new ArrayList<>(antSensorIds);
    }

    @Override
    public List<BoltSensor.BBTLESensorId> getBBTLESensorIds()
    {
        // Copied in the same way as the ANT identity list.
        return new ArrayList<>(btleSensorIds);
    }

    @Override
    public HardwareConnectorEnums.SensorConnectionState getConnectionState()
    {
        return state;
    }

    @Override
    public String getFirmwareVersion()
    {
        return firmwareVersion;
    }

    @Override
    public String getHardwareVersion()
    {
        return hardwareVersion;
    }

    @Override
    public ProductType getProductType()
    {
        return productType;
    }

    @Override
    public int getRssi()
    {
        return rssi;
    }

    @Override
    public int getSensorId()
    {
        return sensorId;
    }

    @Override
    public String getSerialNumber()
    {
        return serialNumber;
    }

    @Override
    public boolean isAvailable()
    {
        return avail;
    }

    @Override
    public boolean isPaired()
    {
        return paired;
    }

    @Override
    public String toString()
    {
        // The serial number is not included in this text, though every other field is.
        StringBuilder sb = new StringBuilder();
        sb.append("BSensorStatusImplem [");
        sb.append(sensorId);
        sb.append(" ");
        sb.append(productType);
        sb.append(" ");
        sb.append(rssi);
        sb.append("dBm ");
        sb.append(state);
        sb.append(" paired=");
        sb.append(paired);
        sb.append(" avail=");
        sb.append(avail);
        sb.append(" fw=");
        sb.append(firmwareVersion);
        sb.append(" hw=");
        sb.append(hardwareVersion);
        sb.append(" ant=");
        sb.append(ToString.collection(antSensorIds));
        sb.append(" btle=");
        sb.append(ToString.collection(btleSensorIds));
        sb.append("]");
        return sb.toString();
    }

}
