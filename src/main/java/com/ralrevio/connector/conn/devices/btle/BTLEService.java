/*
 * Wraps a platform GATT service with a 16-bit service type code and the subset of its
 * characteristics that BTLECharacteristic.create accepts. The nested BTLEServiceType holds the
 * known type codes, turns a code into a full 128-bit UUID, and turns a code into a readable name.
 * create derives the type from the service UUID and builds the wrapper, whose constructor converts
 * and filters the characteristics once; both the characteristic collection and the type are fixed
 * after that. A type code need not be one of the constants, in which case toString reports it as
 * unknown.
 */
package com.ralrevio.connector.conn.devices.btle;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.ralrevio.common.util.LocaleUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import unnamed.StringHelpers;

public class BTLEService {
    
    /**
     * Codes are plain ints tagged with an IntDef annotation rather than an enum, so any int is
     * accepted at run time and the lookups fall back to defaults.
     */
    public static class BTLEServiceType {
        
        @Retention(RetentionPolicy.SOURCE)
        @IntDef(flag=false, value={
                GENERIC,
                TX_POWER,
                DEVICE_INFO,
                THERMOMETER,
                WAHOO_FIRMWARE, 
                HEARTRATE,
                BATTERY,
                WAHOO_RFLKT,
                WAHOO_DATA_TRANSFER,
                CYC_SPEED_CADENCE, 
                RUN_SPEED_CADENCE,
                CYC_POWER_METER,
                BLOOD_PRESSURE,
                BLOOD_GLUCOSE,
                WAHOO_BOLT,
                WAHOO_GYM_CONNECT, 
                FITNESS_MACHINE,
                SCALE,
                NORDIC_DFU,
                WAHOO_DFU,
                WAHOO_ADV_FITNESS_MACHINE
        })
        public @interface BTLEServiceTypeEnum {}
        
        /**
         * Each constant is the 16-bit code that getUuidStr places in characters 4 to 7 of the
         * service UUID, the same characters create reads back.
         */
        public static final int GENERAL                 = 0x1800;
        public static final int GENERIC                 = 0x1801; // Generic Attribute

        public static final int TX_POWER                = 0x1804; // Tx Power

        public static final int DEVICE_INFO             = 0x180A; // Device Information
        public static final int THERMOMETER             = 0x1809; // Thermometer
        public static final int WAHOO_FIRMWARE          = 0xEE01;
        public static final int HEARTRATE               = 0x180D; // Heartrate Service Type
        public static final int BATTERY                 = 0x180F; // Battery Service Type

        public static final int WAHOO_RFLKT             = 0xEE02;
        public static final int WAHOO_DATA_TRANSFER     = 0xEE03;
        
        public static final int CYC_SPEED_CADENCE       = 0x1816; // Cycling Speed And Cadence
        public static final int RUN_SPEED_CADENCE       = 0x1814; // Running Speed And Cadence
        
        public static final int CYC_POWER_METER         = 0x1818; // Cycling Power Meter
        public static final int BLOOD_PRESSURE          = 0x1810; // Blood Pressure
        public static final int BLOOD_GLUCOSE           = 0x1808; // Blood Glucose
        public static final int WAHOO_BOLT              = 0xEE06;
        public static final int WAHOO_GYM_CONNECT       = 0xEE07;

        public static final int FITNESS_MACHINE         = 0x1826;
        
        public static final int SCALE                   = 0x1901;
        
        public static final int NORDIC_DFU              = 0x1530; // Nordic DFU Service Type
        public static final int WAHOO_DFU               = 0xEE0A;
        
        public static final int WAHOO_ADV_FITNESS_MACHINE  = 0xEE0B;

        /**
         * Lists each of the 22 code constants declared above, in no numeric order.
         */
        public static final int[] VALUES = {
                WAHOO_ADV_FITNESS_MACHINE,
                BATTERY,
                BLOOD_GLUCOSE,
                BLOOD_PRESSURE,
                WAHOO_BOLT,
                CYC_POWER_METER,
                CYC_SPEED_CADENCE,
                WAHOO_DATA_TRANSFER,
                DEVICE_INFO,
                WAHOO_RFLKT,
                WAHOO_FIRMWARE,
                FITNESS_MACHINE,
                GENERAL,
                GENERIC,
                WAHOO_GYM_CONNECT,
                HEARTRATE,
                NORDIC_DFU,
                RUN_SPEED_CADENCE,
                SCALE,
                THERMOMETER,
                TX_POWER,
                WAHOO_DFU
        };

        /**
         * Create UUID
         * 
         * @param serviceType an TYPE_XXX
         * @return UUID
         */
        @NonNull
        public static UUID getUuid(int serviceType) {
            // UUID.fromString accepts the upper-case string that getUuidStr builds, since UUID
            // parsing ignores case.
            String uuidStr = getUuidStr(serviceType);
            return UUID.fromString(uuidStr);
        }

        /**
         * Create UUID String
         * 
         * @param serviceType a TYPE_XXX
         * @return UUID String
         */
        @NonNull
        @SuppressLint("SwitchIntDef")
        public static String getUuidStr(int serviceType) {
            // Formats the code as four hex digits, for example HEARTRATE 0x180D becomes 180D.
            String serviceTypeStr = String.format("%04x", serviceType).toUpperCase(LocaleUtils.US);
            switch(serviceType){
                
                // This code uses its own base instead of the Bluetooth base, but still carries the
                // code at characters 4 to 7, so create parses it back to the same value.
                case WAHOO_BOLT:
                    // WAHOO_BOLT uses a custom base UUID
                    String wahooUuid =  StringHelpers.concatThreeStrings("A026", serviceTypeStr, "-0A7D-4AB3-97FA-F1500F9FEB8B");
                    return wahooUuid;

                default:
                    // Standard Bluetooth base: HEARTRATE gives
                    // 0000180D-0000-1000-8000-00805F9B34FB.
                    return StringHelpers.concatThreeStrings("0000", serviceTypeStr, "-0000-1000-8000-00805F9B34FB");
            }
        }
        
        /**
         * Every unrecognised code, such as 0x1234, returns UNKNOWN_ joined with the code by
         * StringHelpers.
         */
        public static String toString(@BTLEServiceTypeEnum int type) {
            switch (type) {
            case GENERAL:               return "GENERAL";
            case GENERIC:               return "GENERIC";
            case TX_POWER:              return "TX_POWER";
            case BLOOD_GLUCOSE:         return "BLOOD_GLUCOSE";
            case THERMOMETER:           return "THERMOMETER";
            case DEVICE_INFO:           return "DEVICE_INFO";
            case HEARTRATE:             return "HEARTRATE";
            case BATTERY:               return "BATTERY";
            case CYC_SPEED_CADENCE:     return "CYC_SPEED_CADENCE";
            case RUN_SPEED_CADENCE:     return "RUN_SPEED_CADENCE";
            case CYC_POWER_METER:       return "CYC_POWER_METER";
            case BLOOD_PRESSURE:        return "BLOOD_PRESSURE";
            case WAHOO_FIRMWARE:        return "WAHOO_FIRMWARE";
            case WAHOO_DATA_TRANSFER:   return "WAHOO_DATA_TRANSFER";
            case WAHOO_RFLKT:           return "WAHOO_RFLKT";
            case WAHOO_BOLT:            return "WAHOO_BOLT";
            case WAHOO_GYM_CONNECT:     return "WAHOO_GYM_CONNECT";
            case FITNESS_MACHINE:       return "FITNESS_MACHINE";
            case SCALE:                 return "SCALE";
            case NORDIC_DFU:            return "NORDIC_DFU";
            case WAHOO_DFU:             return "WAHOO_DFU";
            case WAHOO_ADV_FITNESS_MACHINE:
                                        return "WAHOO_ADV_FITNESS_MACHINE";
            default:                    return StringHelpers.concatStringInt("UNKNOWN_", type);
            }
        }
        
    }
    
    public static final String TAG = "BTLEService";
    
    public final BluetoothGattService mService;

    public final Collection<BTLECharacteristic> mBTLECharacteristics;
    
    public final @BTLEServiceType.BTLEServiceTypeEnum int mType;
    
    /**
     * Characteristics that BTLECharacteristic.create rejects with null are logged as warnings and
     * left out, so the collection may hold fewer entries than the raw service.
     */
    public BTLEService(BluetoothGattService rawService, int type) {
        mService = rawService;
        mType = type;

        List<BTLECharacteristic> btleCharacteristics = new ArrayList<>();
        // The raw list is read only once, here, so mBTLECharacteristics is a snapshot taken at
        // construction.
        for (BluetoothGattCharacteristic rawCharacteristic : mService.getCharacteristics()) {
            BTLECharacteristic btleCharacteristic = BTLECharacteristic.create(rawCharacteristic);
            if (btleCharacteristic != null) {
                btleCharacteristics.add(btleCharacteristic);
            } else {
                Log.w(TAG, "Unsupported characteristic " + rawCharacteristic.getUuid());
            }
        }
        
        // Wrapped unmodifiable so callers of getCharacteristics can't add or remove entries; the
        // local list is not kept anywhere else, so the view never changes.
        mBTLECharacteristics = Collections.unmodifiableCollection(btleCharacteristics);
    }
    
    /**
     * Reads characters 4 to 7 of the service UUID as hex: 0000180d-0000-1000-8000-00805f9b34fb
     * gives 0x180D. Any UUID shape is accepted, so a UUID outside the Bluetooth base still yields
     * a code from those characters.
     */
    public static BTLEService create(BluetoothGattService rawService) {
        try {
            String uuid = rawService.getUuid().toString();
            String hexcode = uuid.substring(4, 8);
            int type = Integer.parseInt(hexcode, 16);
            return new BTLEService(rawService, type);
        } catch (Exception e) {
            Log.e(TAG, "create Exception", e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return the mBTLECharacteristics
     */
    public @NonNull Collection<BTLECharacteristic> getCharacteristics() {
        return mBTLECharacteristics;
    }

    public BluetoothGattService getService() {
        return mService;
    }

    /**
     * May hold a code outside the listed constants despite the annotation, since create stores
     * whatever it parsed.
     */
    public @BTLEServiceType.BTLEServiceTypeEnum int getType() {
        return mType;
    }
    
    public UUID getUuid() {
        return mService.getUuid();
    }

    /**
     * Names the service by its type code, with the UNKNOWN_ fallback for unlisted codes.
     */
    @Override
    public String toString() {
        return BTLEServiceType.toString(mType);
    }
    
}
