/*
 * Wraps a platform GATT descriptor together with a Type resolved from its UUID, so callers can
 * compare and branch on descriptor kinds. The nested Type enum keeps two lookup tables filled by a
 * static block: 16-bit code to Type, and Type to the full 128-bit UUID built on the Bluetooth base
 * UUID. create reads the 16-bit code out of a raw descriptor's UUID and returns null for unknown
 * codes or on any exception, so callers must check for null. Equality and hashing use the
 * characteristic UUID, descriptor UUID and Type, not object identity.
 */
package com.ralrevio.connector.conn.devices.btle;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import unnamed.StringHelpers;

public class BTLEDescriptor {
    
    /**
     * Each constant carries a 16-bit assigned code; the lookups below map between code, constant
     * and UUID.
     */
    public static enum Type {
        
        HRS                                     (0x180D),
        
        NONE                                    (0x0000),

        CHARACTERISTIC_EXTENDED_PROPERTIES      (0x2900),
        CHARACTERISTIC_USER_DESCRIPTION         (0x2901),
        CLIENT_CHARACTERISTIC_CONFIGURATION     (0x2902),
        SERVER_CHARACTERISTIC_CONFIGURATION     (0x2903),
        CHARACTERISTIC_PRESENTATION_FORMAT      (0x2904),
        CHARACTERISTIC_AGGREGATE_FORMAT         (0x2905),
        
        VALID_RANGE                             (0x2906),

        EXTERNAL_REPORT_REFERENCE               (0x2907), 
    
        REPORT_REFERENCE                        (0x2908),
        
        NUMBER_OF_DIGITS                        (0x2909),

        TRIGGER_SETTING                         (0x290A);
        
        ;
        
        /**
         * Filled once by the static block below; this declaration must stay above that block,
         * because static initializers run in source order and the block would otherwise find a
         * null map.
         */
        public static final Map<Type,UUID> BT_UUID_LOOKUP = new HashMap<Type,UUID>();
        
        public static final SparseArray<Type> CODE_LOOKUP = new SparseArray<Type>();
        
        public final int code;
        
        private Type(int code) {
            this.code = code;
        }
        
        /**
         * Returns null for any code with no constant, for example 0x2A37.
         */
        public static Type fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }
        
        public int getCode() {
            return code;
        }
        
        /**
         * Only characters 4 to 7 of the lowercase UUID string are parsed, so the rest of the UUID
         * is not checked; for 00002902-0000-1000-8000-00805f9b34fb the substring 2902 yields
         * CLIENT_CHARACTERISTIC_CONFIGURATION.
         */
        public static Type fromUuid(UUID uuid) {
            final String uuidStr = uuid.toString();
            final String codeStr = uuidStr.substring(4,8);
            final int code = Integer.parseInt(codeStr, 16);
            return fromCode(code);
        }
        
        public static boolean isClientConfigDecriptor(UUID uuid) {
            return (fromUuid(uuid) == CLIENT_CHARACTERISTIC_CONFIGURATION);
        }
        
        /**
         * @return the full 128 bit Bluetooth UUID
         */
        public UUID getBlutoothBasedUuid() {
            return BT_UUID_LOOKUP.get(this);
        }

        static {
            for (Type t : BTLEDescriptor.Type.values()) {
                final int code = t.getCode();
                CODE_LOOKUP.put(code, t);
                // Example: code 0x2902 is formatted as 2902 and becomes
                // 00002902-0000-1000-8000-00805f9b34fb; upper-case digits don't matter because
                // UUID parsing ignores case.
                final String uuidStr = StringHelpers.concatThreeStrings("0000", String.format("%04x", code).toUpperCase(Locale.US), "-0000-1000-8000-00805f9b34fb");
                final UUID uuid = UUID.fromString(uuidStr);
                BT_UUID_LOOKUP.put(t, uuid);
            }
        }
        
    }
    
    public final BluetoothGattDescriptor mRawDescriptor;
    
    public final BluetoothGattCharacteristic mRawCharacteristic;
    
    public final Type mType;
    
    public BTLEDescriptor(BluetoothGattDescriptor rawDescriptor, Type type) {
        mRawDescriptor = rawDescriptor;
        mRawCharacteristic = rawDescriptor.getCharacteristic();
        mType = type;
    }
    
    /**
     * Returns null both when the code has no Type and when reading the UUID throws, after printing
     * the stack trace.
     */
    public static BTLEDescriptor create(BluetoothGattDescriptor rawDescriptor) {
        try {
            Type type = Type.fromUuid(rawDescriptor.getUuid());
            if (type == null)
                return null;
            return new BTLEDescriptor(rawDescriptor, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (BTLEDescriptor.class != obj.getClass()) return false;
        BTLEDescriptor other = (BTLEDescriptor) obj;
        
        // Characteristics and descriptors are compared by UUID, so two wrappers of different
        // platform objects with the same UUIDs and Type are equal.
        if (mRawCharacteristic == null) {
            if (other.mRawCharacteristic != null) return false;
        } else if (!mRawCharacteristic.getUuid().equals(other.mRawCharacteristic.getUuid())) return false;
        
        if (mRawDescriptor == null) {
            if (other.mRawDescriptor != null) return false;
        } else if (!mRawDescriptor.getUuid().equals(other.mRawDescriptor.getUuid())) return false;
        
        if (mType != other.mType) return false;
        return true;
    }

    /**
     * @return the mRawDescriptor
     */
    public BluetoothGattDescriptor getRawDescriptor() {
        return mRawDescriptor;
    }

    /**
     * @return the mType
     */
    public Type getType() {
        return mType;
    }
    
    public UUID getUuid() {
        return mRawDescriptor.getUuid();
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the same three parts that equals compares, keeping the two consistent.
        result = prime * result + ((mRawCharacteristic == null) ? 0 : mRawCharacteristic.getUuid().hashCode());
        result = prime * result + ((mRawDescriptor == null) ? 0 : mRawDescriptor.getUuid().hashCode());
        result = prime * result + ((mType == null) ? 0 : mType.hashCode());
        return result;
    }
    
    /**
     * Comparison against a null type returns false.
     */
    public boolean isType(BTLEDescriptor.Type type) {
        return mType.equals(type);
    }

    public boolean matches(BluetoothGattDescriptor otherDescriptor) {
        return mRawDescriptor.getUuid().equals(otherDescriptor.getUuid());
    }

    @Override
    public String toString() {
        return mType.name();
    }
    
}
