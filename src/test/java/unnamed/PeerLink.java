package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.List;
import java.util.function.BooleanSupplier;

import simulatedequipment.SimulatedBlePeer;

/** Puts a simulated machine at the other end of the app's Bluetooth connections to one address. */
final class PeerLink {
    private PeerLink() {
    }

    static List<BluetoothGatt> gatts(Context context, String address) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return shadowOf(manager.getAdapter().getRemoteDevice(address)).getBluetoothGatts();
    }

    /** Waits for the app's attempt number {@code attempt} and lets the machine answer it. */
    static BluetoothGatt answer(Context context, String address, SimulatedBlePeer machine, int attempt) throws InterruptedException {
        long end = System.currentTimeMillis() + 6000;
        while (gatts(context, address).size() < attempt && System.currentTimeMillis() < end) Thread.sleep(20);
        List<BluetoothGatt> all = gatts(context, address);
        assertEquals("connection attempts", attempt, all.size());
        BluetoothGatt gatt = all.get(attempt - 1);
        machine.attach(gatt);
        machine.powerOn();
        return gatt;
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            Thread.sleep(20);
        }
    }

    /** Makes the trainer the profile's primary equipment, as ProfileManager connects it, and lets the machine answer it. */
    static void connectPrimary(Context context, Context main, String address, SlopeTrainer trainer, String name, SimulatedBlePeer machine) throws InterruptedException {
        JalriliaEquipment entry = new JalriliaEquipment();
        entry.name = name;
        entry.isPrimaryForAProfile = true;
        ProfileManager profile = ProfileManager.getInstance().initialize(main);
        profile.primaryEquipment = trainer;
        profile.primaryEntry = entry;
        profile.attachEquipmentListener(trainer, entry);
        trainer.connect();
        answer(context, address, machine, 1);
        await("connected", () -> trainer.connected);
    }
}
