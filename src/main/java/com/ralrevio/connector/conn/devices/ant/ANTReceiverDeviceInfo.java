/*
 * Turns ANT+ device information events into the connector's device packets.
 * registerForDeviceInfoUpdates first checks that the sensor type expects the DeviceInfo
 * capability. It then subscribes two receivers on an AntPlusCommonPcc or two others on an
 * AntPlusLegacyCommonPcc. Each receiver converts its raw values and calls processPacket once per
 * value, in a fixed order. Both paths emit hardware, firmware, software, model or serial packets,
 * so consumers get the same packet kinds from either PCC family. Apart from the sensor type, the
 * class holds no state.
 */
package com.ralrevio.connector.conn.devices.ant;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusLegacyCommonPcc;
import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.conn.connections.params.ANTSensorType;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.device.FirmwareRevisionPacket;
import com.ralrevio.connector.packets.device.HardwareRevisionPacket;
import com.ralrevio.connector.packets.device.ManufacturerNamePacket;
import com.ralrevio.connector.packets.device.ModelNumberPacket;
import com.ralrevio.connector.packets.device.SerialNumberPacket;
import com.ralrevio.connector.packets.device.SoftwareRevisionPacket;
import com.ralrevio.connector.packets.general.ANTManufacturerIdentificationPacket;

import java.util.EnumSet;

public abstract class ANTReceiverDeviceInfo {

    public final ANTSensorType antSensorType;

    public ANTReceiverDeviceInfo(ANTSensorType antSensorType) {
        this.antSensorType = antSensorType;
    }

    public void registerForDeviceInfoUpdates(AntPluginPcc antPcc) {

        // Sensor types that do not expect DeviceInfo return here without subscribing anything.
        if (!antSensorType.isExpectedCapability(Capability.CapabilityType.DeviceInfo)) {
            Log.d(TAG(), "registerForDeviceInfoUpdates battery not supported for", antSensorType);
            return;
        }

        // AntPlusCommonPcc is tested first, so an object of both types would take the common path.
        if (antPcc instanceof AntPlusCommonPcc) {
            Log.d(TAG(), ">> PCC AntPlusCommonPcc registerForDeviceInfoUpdates");
            AntPlusCommonPcc antCommonPcc2 = (AntPlusCommonPcc) antPcc;
            antCommonPcc2.subscribeManufacturerIdentificationEvent(mManufacturerIdentificationReceiver);
            antCommonPcc2.subscribeProductInformationEvent(mProductInformationReceiver);
        } else if (antPcc instanceof AntPlusLegacyCommonPcc) {
            Log.d(TAG(), ">> PCC AntPlusLegacyCommonPcc registerForDeviceInfoUpdates");
            AntPlusLegacyCommonPcc antCommonPcc2 = (AntPlusLegacyCommonPcc) antPcc;
            antCommonPcc2.subscribeManufacturerAndSerialEvent(mManufacturerAndSerialReceiver);
            antCommonPcc2.subscribeVersionAndModelEvent(mVersionAndModelReceiver);
        } else {
            // Unknown PCC types get no subscription, so no device info packets follow.
            Log.e(TAG(), "registerForDeviceInfoUpdates unexpected class", antPcc.getClass().getSimpleName());
        }
    }

    public final AntPlusCommonPcc.IManufacturerIdentificationReceiver mManufacturerIdentificationReceiver = new AntPlusCommonPcc.IManufacturerIdentificationReceiver() {

        @Override
        public void onNewManufacturerIdentification(long estTimestamp, EnumSet<EventFlag> eventFlags, int hardwareRevision, int manufacturerID, int modelNumber) {
            // fromCode maps the numeric manufacturer ID onto the ANTPlusManufacturer enum.
            ANTPlusManufacturer man = ANTPlusManufacturer.fromCode(manufacturerID);
            Log.v(TAG(), "<< PCC onNewManufacturerIdentification hw=" + hardwareRevision, "man=" + man, "model=" + modelNumber);

            // The combined identification packet is sent first. Hardware revision and model number
            // are then repeated as separate generic packets, matching what the legacy path emits.
            processPacket(new ANTManufacturerIdentificationPacket(hardwareRevision, man, modelNumber));

            processPacket(new HardwareRevisionPacket(hardwareRevision));
            processPacket(new ModelNumberPacket(modelNumber));
        }
    };

    public final AntPlusCommonPcc.IProductInformationReceiver mProductInformationReceiver = new AntPlusCommonPcc.IProductInformationReceiver() {
        @Override
        public void onNewProductInformation(long estTimestamp, EnumSet<EventFlag> eventFlags, int mainSoftwareRevision,
                int supplementalSoftwareRevision, long serialNumber) {
            // The version string is the main revision, followed by ".supplemental" when the
            // supplemental value is between 0 and 254. For example, main 3 with supplemental 12
            // gives "3.12", while supplemental 255 or a negative value gives just "3".
            StringBuilder buffer = new StringBuilder(Integer.toString(mainSoftwareRevision));

            if (supplementalSoftwareRevision >= 0 && supplementalSoftwareRevision < 255) {
                buffer.append('.');
                buffer.append(supplementalSoftwareRevision);
            }

            Log.v(TAG(), "<< PCC onNewProductInformation sw=" + buffer, "serial=" + serialNumber);

            final String firmwareRevision = buffer.toString();
            // The same string is reported as both firmware and software revision.
            final String softwareRevision = firmwareRevision;
            processPacket(new FirmwareRevisionPacket(firmwareRevision));
            processPacket(new SoftwareRevisionPacket(softwareRevision));
            processPacket(new SerialNumberPacket(serialNumber));
        }
    };

    public final AntPlusLegacyCommonPcc.IManufacturerAndSerialReceiver mManufacturerAndSerialReceiver = new AntPlusLegacyCommonPcc.IManufacturerAndSerialReceiver() {
        @Override
        public void onNewManufacturerAndSerial(long estTimestamp, EnumSet<EventFlag> eventFlags, int manufacturerID,
                int serialNumber) {
            ANTPlusManufacturer man = ANTPlusManufacturer.fromCode(manufacturerID);
            Log.v(TAG(), "<< PCC onNewManufacturerAndSerial man=" + man, "serial=" + serialNumber);
            // The manufacturer is sent by its enum key rather than a numeric code.
            processPacket(new ManufacturerNamePacket(man.getKey()));
            processPacket(new SerialNumberPacket(serialNumber));
        }
    };

    public final AntPlusLegacyCommonPcc.IVersionAndModelReceiver mVersionAndModelReceiver = new AntPlusLegacyCommonPcc.IVersionAndModelReceiver() {
        @Override
        public void onNewVersionAndModel(long estTimestamp, EnumSet<EventFlag> eventFlags, int hardwareVersion,
                int softwareVersion, int modelNumber) {
            // The legacy software version is one integer with no supplemental part. For example, 7
            // becomes "7", which is used for both firmware and software packets.
            final String swVer = Integer.toString(softwareVersion);
            Log.v(TAG(), "<< PCC onNewVersionAndModel hw=" + hardwareVersion, "sw=" + swVer, "model=" + modelNumber);
            processPacket(new HardwareRevisionPacket(hardwareVersion));
            processPacket(new FirmwareRevisionPacket(swVer));
            processPacket(new SoftwareRevisionPacket(swVer));
            processPacket(new ModelNumberPacket(modelNumber));
        }
    };

    public abstract String TAG();

    public abstract void processPacket(Packet packet);

}
