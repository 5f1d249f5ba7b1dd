package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import simulatedequipment.SimulatedKettlerBike;

/** A Kettler bike over Bluetooth LE as the play screen drives it: handshake, level, readings, wheel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BikeKettlerBleTest {
    static final String ADDRESS = "00:11:22:33:44:66";

    final Context context = RuntimeEnvironment.getApplication();
    final SimulatedKettlerBike machine = new SimulatedKettlerBike(1, 10, 25, 400);
    final EquipmentRecorder recorder = new EquipmentRecorder();
    BikeEquipment bike;

    @After
    public void release() {
        if (bike != null) {
            bike.disconnect();
            bike.release();
        }
    }

    /** Connects the bike (slopes from -10 to 20 %) and waits for the ranges it reads after the handshake. */
    void connect() throws Exception {
        bike = new BikeEquipment(context, ADDRESS);
        bike.listener = recorder;
        bike.slopeMin = -10f;
        bike.slopeMax = 20f;
        bike.connect();
        PeerLink.answer(context, ADDRESS, machine, 1);
        PeerLink.await("ranges read", () -> bike.maxPower == 400);
    }

    @Test
    public void bikeAnswersTheHandshakeTakesTheSlopeAsLevelAndReportsTheRide() throws Exception {
        connect();
        assertTrue("handshake answered", machine.authenticated);
        assertEquals(1f, bike.minLevel, 0f);
        assertEquals(10f, bike.maxLevel, 0f);
        assertEquals(25, bike.minPower);

        // slope 5 lies halfway between -10 and 20: level 1 + round(4.5) = 6 of 1..10
        bike.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 5f);
        PeerLink.await("level at the bike", () -> machine.level == 6);

        machine.ride(180, 25.3f);
        PeerLink.await("power and speed reported", () -> {
            EquipmentSample sample = recorder.samples.peek();
            recorder.samples.poll();
            return sample != null && sample.watt == 180 && sample.speed == 25f;
        });
        assertTrue(recorder.events.contains("started"));

        // two ticks up raise the user's offset by one level on top of the workout's level
        machine.turnWheel(2);
        PeerLink.await("level raised by the wheel", () -> machine.level == 7);
        assertTrue(recorder.events.contains(Equipment.Feature2.FEATURE_TICKS + " 2.0"));
        assertEquals(1f, bike.levelOffset, 0f);
    }

    @Test
    public void levelStaysWithinTheBikesRange() throws Exception {
        connect();

        bike.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 20f);
        PeerLink.await("top level", () -> machine.level == 10);
        // the wheel cannot push the level past the top: the offset stops at the range's end
        machine.turnWheel(3);
        PeerLink.await("wheel handled", () -> recorder.events.contains(Equipment.Feature2.FEATURE_TICKS + " 3.0"));
        assertEquals(0f, bike.levelOffset, 0f);
        assertEquals(10, machine.level);

        bike.setTargetResistance(12f);
        PeerLink.await("level clamped", () -> machine.level == 10 && bike.targetLevel == 10f);
    }

    /** A read the stack refuses leaves the link free, so later requests are not queued forever. */
    @Test
    public void refusedReadLeavesTheLinkFree() {
        bike = new BikeEquipment(context, ADDRESS);
        BleManager manager = bike.connectionManager;
        manager.connect(ADDRESS);
        // not readable, so the stack refuses it
        manager.readCharacteristic = new BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0);
        manager.readData();
        assertFalse(manager.busy);
    }

    /** A drop while a request is in flight frees the link and leaves nothing queued for the next connection. */
    @Test
    public void dropMidRequestFreesTheLink() throws Exception {
        bike = new BikeEquipment(context, ADDRESS);
        BleManager manager = bike.connectionManager;
        manager.connect(ADDRESS);
        manager.busy = true;
        manager.pendingWrites.add(new byte[]{1});
        manager.gattCallback.onConnectionStateChange(manager.gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        PeerLink.await("link freed", () -> !manager.busy && manager.pendingWrites.isEmpty());
    }

    /** A notification is no answer to the request in flight: the link stays busy until its callback. */
    @Test
    public void notificationLeavesTheRequestInFlight() {
        bike = new BikeEquipment(context, ADDRESS);
        BleManager manager = bike.connectionManager;
        manager.connect(ADDRESS);
        manager.busy = true;
        BluetoothGattCharacteristic notified = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notified.setValue(new byte[]{1});
        manager.gattCallback.onCharacteristicChanged(manager.gatt, notified);
        assertTrue(manager.busy);
    }

    /** Two wheel turns notified before the worker runs, on the one object the stack reuses, both reach the bike. */
    @Test
    public void quickNotificationsKeepTheirOwnValues() throws Exception {
        bike = new BikeEquipment(context, ADDRESS);
        bike.listener = recorder;
        BleManager manager = bike.connectionManager;
        CountDownLatch held = new CountDownLatch(1);
        manager.handler.post(() -> {
            try {
                held.await();
            } catch (InterruptedException ignored) {
            }
        });
        BluetoothGattCharacteristic wheel = new BluetoothGattCharacteristic(SimulatedKettlerBike.WHEEL, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        wheel.setValue(new byte[]{2, 0, 0, 0, 0, 0});
        manager.gattCallback.onCharacteristicChanged(manager.gatt, wheel);
        wheel.setValue(new byte[]{1, 0, 0, 0, 0, 0});
        manager.gattCallback.onCharacteristicChanged(manager.gatt, wheel);
        held.countDown();
        PeerLink.await("both turns handled", () -> recorder.events.size() == 2);
        assertEquals(Arrays.asList(Equipment.Feature2.FEATURE_TICKS + " 2.0", Equipment.Feature2.FEATURE_TICKS + " 1.0"), recorder.events);
    }

    /** Riding at 2 km/h, each second's part of a metre is kept: ten seconds make 5 m. */
    @Test
    public void slowRideAddsUpItsDistance() {
        bike = new BikeEquipment(context, ADDRESS);
        bike.speed = 2;
        for (int second = 0; second < 10; second++) {
            KettlerBleBike.refresh(bike);
        }
        assertEquals(5, bike.distance);
    }
}
