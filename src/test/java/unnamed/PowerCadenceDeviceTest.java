/*
 * Feeds the power and cadence device two notifications on its data service. A one-byte header
 * switches packetType to BATTERY. The three-byte packet that follows must then not be decoded as
 * cadence, so cadence stays 0. release() frees the device at the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The power and cadence bike (ProfileManager's entry 90): a one-byte header says what the next packet carries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PowerCadenceDeviceTest {

    @Test
    public void batteryPacketIsNotTakenForCadence() {
        PowerCadenceDevice bike = new PowerCadenceDevice(RuntimeEnvironment.getApplication(), "00:11:22:33:44:CC");
        bike.onCharacteristicChanged(PowerCadenceDevice.DATA_SERVICE_UUID, new byte[] {0x30});
        assertEquals(PowerCadenceDevice.PacketType.BATTERY, bike.packetType);
        // This packet comes while packetType is BATTERY, so it is read as battery data rather than
        // as cadence.
        bike.onCharacteristicChanged(PowerCadenceDevice.DATA_SERVICE_UUID, new byte[] {0, (byte) 0x80, 0});
        assertEquals(0, bike.cadence);
        bike.release();
    }
}
