/*
 * Imitates the shared base of ANT+ plugins: each subscribe method only stores its receiver in a
 * public field and nothing here calls one, whereas the real base delivers the common data pages to
 * them.
 */
package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.BatteryStatus;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestStatus;
import java.math.BigDecimal;
import java.util.EnumSet;

/*
 * Stand-in for the ANT+ Plugins library, which no registry serves. Only the members this
 * project calls. The host has no ANT+ Plugins Service app, so every access request and search
 * ends with DEPENDENCY_NOT_INSTALLED.
 */
public abstract class AntPlusCommonPcc extends AntPluginPcc {

    /** The ANT+ common data pages, by page number. */
    public enum CommonDataPage {
        MANUFACTURER_IDENTIFICATION(80), PRODUCT_INFORMATION(81), BATTERY_STATUS(82), UNRECOGNIZED(-1);

        public final int mPageNumber;

        CommonDataPage(int pageNumber) {
            mPageNumber = pageNumber;
        }

        /**
         * Only three pages are listed in this stub, so any other page number gives UNRECOGNIZED.
         */
        public static CommonDataPage getValueFromInt(int pageNumber) {
            for (CommonDataPage page : values()) {
                if (page.mPageNumber == pageNumber) {
                    return page;
                }
            }
            return UNRECOGNIZED;
        }
    }

    public interface IBatteryStatusReceiver {
        void onNewBatteryStatus(long estTimestamp, EnumSet<EventFlag> eventFlags, long cumulativeOperatingTime,
                                BigDecimal batteryVoltage, BatteryStatus batteryStatus, int cumulativeOperatingTimeResolution,
                                int numberOfBatteries, int batteryIdentifier);
    }

    public interface IManufacturerIdentificationReceiver {
        void onNewManufacturerIdentification(long estTimestamp, EnumSet<EventFlag> eventFlags, int hardwareRevision,
                                             int manufacturerID, int modelNumber);
    }

    public interface IProductInformationReceiver {
        void onNewProductInformation(long estTimestamp, EnumSet<EventFlag> eventFlags, int mainSoftwareRevision,
                                     int supplementalSoftwareRevision, long serialNumber);
    }

    public interface IManufacturerSpecificDataReceiver {
        void onNewManufacturerSpecificData(long estTimestamp, EnumSet<EventFlag> eventFlags, byte[] rawDataBytes);
    }

    public interface IRssiReceiver {
        void onRssiData(long estTimestamp, EnumSet<EventFlag> eventFlags, int rssi);
    }

    public interface IRequestFinishedReceiver {
        void onNewRequestFinished(RequestStatus requestStatus);
    }

    public IBatteryStatusReceiver mBatteryStatusReceiver;
    public IManufacturerIdentificationReceiver mManufacturerIdentificationReceiver;
    public IProductInformationReceiver mProductInformationReceiver;
    public IManufacturerSpecificDataReceiver mManufacturerSpecificDataReceiver;
    public IRssiReceiver mRssiReceiver;

    public void subscribeBatteryStatusEvent(IBatteryStatusReceiver receiver) { mBatteryStatusReceiver = receiver; }

    public void subscribeManufacturerIdentificationEvent(IManufacturerIdentificationReceiver receiver) { mManufacturerIdentificationReceiver = receiver; }

    public void subscribeProductInformationEvent(IProductInformationReceiver receiver) { mProductInformationReceiver = receiver; }

    public void subscribeManufacturerSpecificDataEvent(IManufacturerSpecificDataReceiver receiver) { mManufacturerSpecificDataReceiver = receiver; }

    public boolean subscribeRssiEvent(IRssiReceiver receiver) {
        mRssiReceiver = receiver;
        return true;
    }
}
