package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import java.util.EnumSet;

/*
 * Stand-in for the ANT+ Plugins library, which no registry serves. Only the members this
 * project calls. The host has no ANT+ Plugins Service app, so every access request and search
 * ends with DEPENDENCY_NOT_INSTALLED.
 */
public abstract class AntPlusLegacyCommonPcc extends AntPluginPcc {

    public interface IManufacturerAndSerialReceiver {
        void onNewManufacturerAndSerial(long estTimestamp, EnumSet<EventFlag> eventFlags, int manufacturerID, int serialNumber);
    }

    public interface IVersionAndModelReceiver {
        void onNewVersionAndModel(long estTimestamp, EnumSet<EventFlag> eventFlags, int hardwareVersion, int softwareVersion,
                                  int modelNumber);
    }

    public IManufacturerAndSerialReceiver mManufacturerAndSerialReceiver;
    public IVersionAndModelReceiver mVersionAndModelReceiver;
    public AntPlusCommonPcc.IRssiReceiver mRssiReceiver;

    public void subscribeManufacturerAndSerialEvent(IManufacturerAndSerialReceiver receiver) { mManufacturerAndSerialReceiver = receiver; }

    public void subscribeVersionAndModelEvent(IVersionAndModelReceiver receiver) { mVersionAndModelReceiver = receiver; }

    public boolean subscribeRssiEvent(AntPlusCommonPcc.IRssiReceiver receiver) {
        mRssiReceiver = receiver;
        return true;
    }
}
