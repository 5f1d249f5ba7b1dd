package com.ralrevio.connector.firmware;

import static org.junit.Assert.assertTrue;

import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.packets.firmware.response.FCPR_ReadDeviceInfoPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The firmware check of a device that answered its device info: the device info the server is asked about. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareChecker2Test {

    @Test
    public void theDeviceInfoHoldsAZeroHardwareNumberSizeThenTheHardwareVersion() {
        FirmwareChecker2 checker = new FirmwareChecker2(RuntimeEnvironment.getApplication(), ProductType.WAHOO_KICKR) {
            @Override
            public void onFirmwareUpdateRequired(String versionNameOrCode, String upgradeVersion) {
            }
        };
        // success: product id 0x0201, vendor 3, hardware version 4, model 0x0605, capabilities 0x0807, boot loader 0
        checker.checkFirmwareUsingDeviceInfo(new FCPR_ReadDeviceInfoPacket(new byte[] {32, 1, 1, 2, 3, 4, 5, 6, 7, 8, 0, 0, 0, 0}), "1.0.0");
        String url = checker.ML.versionDownLoad.mDownload.mUrl;
        assertTrue(url, url.contains("device_info=020103000405060708"));
    }
}
