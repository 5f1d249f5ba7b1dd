/*
 * Exercises the static Bluetooth state that the scanners share. One test registers a scanner
 * holding a connected GATT connection and delivers an adapter-off broadcast to the static
 * receiver. The other runs a connect, a disconnect and the disconnected callback on a single
 * connection. Both idle the main looper before checking the connection state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The scanners' shared state as the Bluetooth adapter is switched off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleScannerTest {
    @After
    public void release() {
        // The scanner map and the Bluetooth state are static, so they are reset here to keep one
        // test's registration out of the next.
        BleScanner.scanners.clear();
        BleScanner.bluetoothState = BleScanner.BluetoothState.Unsupported;
    }

    @Test
    public void adapterOffDisconnectsTheScannersDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BleScanner<GattConnection> scanner = new BleScanner<>();
        GattConnection connection = new GattConnection(new BleDevice(adapter.getRemoteDevice("00:11:22:33:44:77"), new byte[62]));
        // Marked connected directly, without a real link, so the adapter-off handling has a
        // connected device to drop.
        connection.session.connectionState = GattConnection.ConnectionState.Connected;
        scanner.scanDevices.add(connection);
        BleScanner.scanners.put("trainer", scanner);

        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        // The broadcast is handed straight to the receiver, after the shadow adapter already
        // reports the off state.
        BleScanner.stateReceiver.onReceive(RuntimeEnvironment.getApplication(),
                new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // Runs whatever the receiver posted to the main looper before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(GattConnection.ConnectionState.Disconnected, connection.session.connectionState);
    }

    /** A disconnect while connecting drops that attempt's timeout, so it cannot cut short the next connect. */
    @Test
    public void disconnectWhileConnectingDropsItsTimeout() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        GattConnection connection = new GattConnection(new BleDevice(adapter.getRemoteDevice("00:11:22:33:44:77"), new byte[62]));
        connection.connect(null);
        connection.disconnect();
        // Calls the GATT callback directly, as the stack would report the link going down after
        // the disconnect.
        connection.gattCallback.onConnectionStateChange(connection.gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(GattConnection.ConnectionState.Disconnected, connection.session.connectionState);
        // A cleared timer shows that the cancelled attempt's timeout was dropped.
        assertNull(connection.connectTimer);
    }
}
