/*
 * Turns battery packets from a sensor into a coarse battery level and, for some packets, a raw
 * percentage. The latest of each is kept in ML and posted to its own listener set through
 * mCallbackHandler. processPacket first drops everything for wall-powered products, then picks per
 * packet type which data to publish and which percent-to-level thresholds to use. Those choices
 * rest on product checks worked out once from the observer's product type and cached in ML.
 * sendReadBatteryData only queues GATT reads on the optional BTLEGattSM and returns before any
 * value is read.
 */
package com.ralrevio.connector.conn.characteristics;

import com.ralrevio.common.log.Log;
import com.ralrevio.common.util.ReadOnlyArray;
import com.ralrevio.common.util.ReadOnlyHashMap;
import com.ralrevio.common.util.ReadOnlyMap;
import com.ralrevio.connector.capabilities.Battery;
import com.ralrevio.connector.capabilities.BatteryPercent;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.SensorComponent;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.conn.devices.btle.BTLEGattSM;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.batt.BatteryLevelPacket;
import com.ralrevio.connector.packets.batt.BatteryPercentPacket;
import com.ralrevio.connector.packets.batt.BatteryStatePacket;
import com.ralrevio.connector.packets.batt.LevelStatePacket;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

public class Batt_Helper extends CharacteristicHelper implements Battery, BatteryPercent {

    /**
     * Lower bounds for convertBatteryPercentToLevel: 1–10 is CRITICAL, 11–50 LOW, and 51 and above
     * GOOD; anything below 1 has no level.
     */
    public static final int MIN_LEVEL_CRITICAL = 1;
    public static final int MIN_LEVEL_GOOD = 51;
    public static final int MIN_LEVEL_LOW = 11;

    public static final String TAG = "Batt_Helper";

    /**
     * State that must be locked before accessing.
     */
    public static class MustLock {

        /**
         * The four Booleans are lazy caches: null means not yet derived from the product type, and
         * once set the value never changes.
         */
        public Boolean isWallPowered;

        public Boolean isStages;

        public Boolean isShimano;

        public Boolean isBatteryPercentPermitted;

        /**
         * Latest level and percent snapshots; each stays null until a packet first produces data
         * of that kind.
         */
        public Battery.Data batteryLevelData;

        public BatteryPercent.Data batteryPercentData;

        private MustLock() {}
    }

    public static class BatteryData extends CapabilityData implements Battery.Data {

        /**
         * Always holds exactly one entry, keyed by SINGLE_COMPONENT_SYSTEM.
         */
        public final ReadOnlyMap<SensorComponent, BatteryLevel> mBatteryLevels;

        public BatteryData(long time, BatteryLevel batteryLevel) {
            super(time);

            Map<SensorComponent, BatteryLevel> hmp = new HashMap<>();
            hmp.put(SensorComponent.SINGLE_COMPONENT_SYSTEM, batteryLevel);
            this.mBatteryLevels = new ReadOnlyHashMap<>(hmp);
        }

        @Override
        public BatteryLevel getBatteryLevel() {
            BatteryLevel batteryLevel = mBatteryLevels.get(SensorComponent.SINGLE_COMPONENT_SYSTEM);
            // Falls back to UNKNOWN if the constructor was given a null level, whereas
            // getBatteryLevel(component) returns that null, and also null for any other component.
            return batteryLevel == null ? BatteryLevel.UNKNOWN : batteryLevel;
        }

        @Override
        public ReadOnlyMap<SensorComponent, BatteryLevel> getBatteryLevels() {
            return mBatteryLevels;
        }

        @Override
        public BatteryLevel getLowestBatteryLevel() {
            return getBatteryLevel();
        }

        @Override
        public ReadOnlyArray<SensorComponent> getSensorComponents() {
            return mBatteryLevels.keys();
        }

        @Override
        public String toString() {
            return StringHelpers.newBuilder("BatteryData [") //
                    .append(mBatteryLevels) //
                    .append("]") //
                    .toString();
        }

        /**
         * No voltage is known for this data, so callers always get null.
         */
        @Override
        public Float getLowestBatteryVoltage() {
            return null;
        }

        /**
         * Matches the single entry in mBatteryLevels.
         */
        @Override
        public int getBatteryCount() {
            return 1;
        }

        @Override
        public BatteryLevel getBatteryLevel(SensorComponent sensorComponent) {
            return mBatteryLevels.get(sensorComponent);
        }
    }

    public static class BatteryPercentData extends CapabilityData implements BatteryPercent.Data {
        public final int mBatteryPercent;

        public BatteryPercentData(long time, int batteryPercent) {
            super(time);
            this.mBatteryPercent = batteryPercent;
        }

        @Override
        public int getBatteryPercent() {
            return mBatteryPercent;
        }

        @Override
        public String toString() {
            return StringHelpers.appendAndBuild(StringHelpers.newBuilder("BatteryPercentData ["), mBatteryPercent, "]");
        }
    }

    /**
     * Null when built with the one-argument constructor, in which case sendReadBatteryData queues
     * nothing and returns false.
     */
    public final BTLEGattSM mBtleGatt;

    /**
     * Kept separate so level and percent listeners are added and removed independently;
     * clearListeners empties both.
     */
    public final CopyOnWriteArraySet<Battery.Listener> mLevelListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<BatteryPercent.Listener> mPercentListeners = new CopyOnWriteArraySet<>();

    public final MustLock ML = new MustLock();

    public Batt_Helper(Observer observer) {
        this(observer, null);
    }

    public Batt_Helper(Observer observer, BTLEGattSM btleGatt) {
        super(observer);
        this.mBtleGatt = btleGatt;
    }

    /**
     * Decides once whether BatteryLevel packets may also publish a percentage. Only one product
     * type gets true; every other type, including a null product type, gets false.
     */
    private boolean isBatteryPercentPermitted() {
        synchronized (ML) {
            if (ML.isBatteryPercentPermitted == null) {
                ProductType productType = getObserver().getProductType();
                if (productType == ProductType.WAHOO_TICKR_FIT) {
                    ML.isBatteryPercentPermitted = true;
                } else {
                    ML.isBatteryPercentPermitted = false;
                }
            }

            return ML.isBatteryPercentPermitted;
        }
    }

    /**
     * Unlike the other checks, this calls isWallPowered() on the product type itself, so the
     * product type must be non-null the first time it runs.
     */
    private boolean isWallPowered() {
        synchronized (ML) {
            if (ML.isWallPowered == null) {
                ProductType productType = getObserver().getProductType();
                ML.isWallPowered = productType.isWallPowered();
            }

            return ML.isWallPowered;
        }
    }

    /**
     * Cached flag for one product type that has its own thresholds, skips BatteryLevel packets and
     * reads only the level-state characteristic.
     */
    private boolean isStages() {
        synchronized (ML) {
            if (ML.isStages == null) {
                ProductType productType = getObserver().getProductType();

                if (productType == ProductType.STAGES_POWER) {
                    ML.isStages = true;
                } else {
                    ML.isStages = false;
                }
            }

            return ML.isStages;
        }
    }

    /**
     * Cached flag for another product type, whose own thresholds are used only for BatteryPercent
     * packets.
     */
    private boolean isShimano() {
        synchronized (ML) {
            if (ML.isShimano == null) {
                ProductType productType = getObserver().getProductType();

                if (productType == ProductType.SHIMANO_DI2) {
                    ML.isShimano = true;
                } else {
                    ML.isShimano = false;
                }
            }

            return ML.isShimano;
        }
    }

    /**
     * Maps a percentage using the MIN_LEVEL constants, so 50 gives LOW and 51 gives GOOD. Values
     * above 100 still give GOOD, while 0 or negatives, including -1, are logged and give null.
     */
    public static BatteryLevel convertBatteryPercentToLevel(int percent) {
        if (percent >= MIN_LEVEL_GOOD) {
            return BatteryLevel.GOOD;
        } else if (percent >= MIN_LEVEL_LOW) {
            return BatteryLevel.LOW;
        } else if (percent >= MIN_LEVEL_CRITICAL) {
            return BatteryLevel.CRITICAL;
        }

        Log.e(TAG, "convertBatteryPercentToLevel invalid percent", percent);
        return null;
    }

    /**
     * Thresholds for one product: 20 and above is GOOD, 6–19 LOW, 1–5 CRITICAL, and anything else
     * is logged and gives null.
     */
    public static BatteryLevel convertBatteryPercentToLevelShimano(int percent) {
        if (percent >= 20) {
            return BatteryLevel.GOOD;
        } else if (percent > 5) {
            return BatteryLevel.LOW;
        } else if (percent > 0) {
            return BatteryLevel.CRITICAL;
        }

        Log.e(TAG, "convertBatteryPercentToLevelShimano invalid percent", percent);
        return null;
    }

    /**
     * Thresholds for another product: 16 and above is GOOD, 6–15 LOW, 1–5 CRITICAL, and anything
     * else is logged and gives null. For example, 18 gives GOOD here but LOW under the other two
     * converters.
     */
    public static BatteryLevel convertBatteryPercentToLevelStages(int percent) {
        if (percent > 15) {
            return BatteryLevel.GOOD;
        } else if (percent > 5) {
            return BatteryLevel.LOW;
        } else if (percent > 0) {
            return BatteryLevel.CRITICAL;
        }

        Log.e(TAG, "convertBatteryPercentToLevelStages invalid percent", percent);
        return null;
    }

    @Override
    public void addListener(Battery.Listener listener) {
        mLevelListeners.add(listener);
    }

    /**
     * Empties both listener sets, unlike the removeListener overloads, which each touch one.
     */
    @Override
    public void clearListeners() {
        mLevelListeners.clear();
        mPercentListeners.clear();
    }

    @Override
    public Battery.Data getBatteryData() {
        synchronized (ML) {
            return ML.batteryLevelData;
        }
    }

    @Override
    public BatteryPercent.Data getBatteryPercentData() {
        synchronized (ML) {
            return ML.batteryPercentData;
        }
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();


    }

    @Override
    public void processPacket(Packet packet) {
        // Wall-powered products never register or publish any battery capability, whatever packet
        // arrives.
        if (isWallPowered()) {
            // IGNORE BATTERY DATA IF WALL POWERED
            return;
        }

        int packetType = packet.getPacketType();

        switch (packetType) {
            case Packet.PacketType.BatteryLevelPacket: {
                // For the product flagged here, this characteristic is dropped entirely, so its
                // level comes only from LevelState and BatteryPercent packets.
                if (isStages()) {
                    // ignore Battery Level Characteristic for STAGES
                } else {
                    BatteryLevelPacket batteryLevelPacket = (BatteryLevelPacket) packet;
                    int batteryPercent = batteryLevelPacket.getBatteryLevel();

                    // -1 is treated as having no percent; any other value is published as percent
                    // data only for the permitted product type.
                    if (batteryPercent != -1) {
                        if (isBatteryPercentPermitted()) {
                            BatteryPercentData batteryPercentData =
                                    new BatteryPercentData(packet.getTimeMs(), batteryPercent);
                            onNewData(batteryPercentData);
                        }
                    }

                    BatteryLevel batteryLevel = null;

                    // Runs even for -1, which the converter logs and maps to null, so no level
                    // data is published in that case.
                    batteryLevel = convertBatteryPercentToLevel(batteryPercent);

                    if (batteryLevel != null) {
                        BatteryData batteryData =
                                new BatteryData(packet.getTimeMs(), batteryLevel);
                        onNewData(batteryData);
                    }
                }
                break;
            }

            case Packet.PacketType.LevelStatePacket: {
                LevelStatePacket levelStatePacket = (LevelStatePacket) packet;
                // This packet only ever yields level data; the percent it carries is never
                // published as percent data.
                int batteryPercent = levelStatePacket.getBatteryPercent();
                BatteryLevel batteryLevel = null;

                if (isStages()) {
                    batteryLevel = convertBatteryPercentToLevelStages(batteryPercent);
                } else {
                    batteryLevel = convertBatteryPercentToLevel(batteryPercent);
                }

                if (batteryLevel != null) {
                    BatteryData batteryData =
                            new BatteryData(packet.getTimeMs(), batteryLevel);
                    onNewData(batteryData);
                }
                break;
            }

            case Packet.PacketType.BatteryPercentPacket: {
                BatteryPercentPacket batteryPercentPacket = (BatteryPercentPacket) packet;
                int batteryPercent = batteryPercentPacket.getBatteryPercent();

                // Published for every product, unlike on BatteryLevel packets, where
                // isBatteryPercentPermitted gates it; the percent is stored as given, with no
                // range check.
                BatteryPercentData batteryPercentData =
                        new BatteryPercentData(packet.getTimeMs(), batteryPercent);
                onNewData(batteryPercentData);

                BatteryLevel batteryLevel = null;

                // Picks the thresholds by product; products matching neither check use the
                // MIN_LEVEL constants.
                if (isStages()) {
                    batteryLevel = convertBatteryPercentToLevelStages(batteryPercent);
                } else if (isShimano()) {
                    batteryLevel = convertBatteryPercentToLevelShimano(batteryPercent);
                } else {
                    batteryLevel = convertBatteryPercentToLevel(batteryPercent);
                }

                if (batteryLevel != null) {
                    BatteryData batteryData =
                            new BatteryData(packet.getTimeMs(), batteryLevel);
                    onNewData(batteryData);
                }
                break;
            }

            case Packet.PacketType.BatteryStatePacket: {
                BatteryStatePacket batteryStatePacket = (BatteryStatePacket) packet;

                // The packet itself is stored and posted as the data object; which onNewData
                // overload runs is fixed at compile time by its declared type.
                onNewData(batteryStatePacket);
                break;
            }
        }
    }

    @Override
    public void removeListener(Battery.Listener listener) {
        mLevelListeners.remove(listener);
    }

    @Override
    public boolean sendReadBatteryData() {
        if (mBtleGatt == null) {
            Log.e(TAG, "sendReadBatteryData no mBtleGatt");
            return false;
        }

        // One product type reads only the level-state characteristic, in line with processPacket
        // dropping its BatteryLevel packets; others queue three reads. A true result means the
        // reads were queued, not that any value came back.
        if (isStages()) {
            mBtleGatt.queueRead(BTLECharacteristic.Type.BATTERY_LEVEL_STATE);
        } else {
            mBtleGatt.queueRead(BTLECharacteristic.Type.BATTERY_LEVEL);
            mBtleGatt.queueRead(BTLECharacteristic.Type.BATTERY_LEVEL_STATE);
            mBtleGatt.queueRead(BTLECharacteristic.Type.BATTERY_POWER_STATE);
        }

        return true;
    }

    private void notifyBatteryLevelData(final Battery.Data data) {
        Log.v(TAG, "notifyBatteryLevelData", data);

        // Skips posting when nobody listens. Otherwise the loop runs later on the callback
        // handler, over the listeners present at that time rather than at the call.
        if (mLevelListeners.isEmpty()) {
            return;
        }

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Battery.Listener listener : mLevelListeners) {
                    listener.onBatteryData(data);
                }
            }
        });
    }

    private void onNewData(/*not final*/ Battery.Data batteryLevelData) {
        // Registered before the data is stored, and again on every published value.
        registerCapability(Capability.CapabilityType.Battery);

        // Storing and posting under one lock means posts are queued in the same order as the
        // stored value changes, even with concurrent packets.
        synchronized (ML) {
            ML.batteryLevelData = (batteryLevelData);
            notifyBatteryLevelData(batteryLevelData);
        }
    }

    private void notifyBatteryPercentData(final BatteryPercent.Data data) {
        Log.v(TAG, "notifyBatteryPercentData", data);

        if (mPercentListeners.isEmpty()) {
            return;
        }

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BatteryPercent.Listener listener : mPercentListeners) {
                    listener.onBatteryPercentData(data);
                }
            }
        });
    }

    private void onNewData(final BatteryPercent.Data batteryPercentData) {
        // Same sequence as the level overload: register, store, then post to the percent
        // listeners.
        registerCapability(Capability.CapabilityType.BatteryPercent);

        synchronized (ML) {
            ML.batteryPercentData = batteryPercentData;
            notifyBatteryPercentData(batteryPercentData);
        }
    }

    @Override
    public void addListener(BatteryPercent.Listener listener) {
        mPercentListeners.add(listener);
    }

    @Override
    public void removeListener(BatteryPercent.Listener listener) {
        mPercentListeners.remove(listener);
    }
}
