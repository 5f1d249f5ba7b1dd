/*
 * Describes front and rear gear positions. GearType maps the codes 0 and 1 to FRONT and REAR, and
 * GearStatus holds one type's index and count. Data answers, per GearType, whether a status is
 * present and what it is. Listeners receive each Data through onGearSelectionData, and
 * getGearSelectionData reads one directly.
 */
package com.ralrevio.connector.capabilities;

import android.util.SparseArray;

public interface GearSelection extends Capability {
    public static enum GearType {
        FRONT(0x00),
        REAR(0x01),
        ;

        public static final GearType[] VALUES = GearType.values();

        /**
         * Filled once in the static block below, so fromCode returns null for any code other than
         * 0 and 1.
         */
        public static SparseArray<GearType> CODE_LOOKUP = new SparseArray<GearType>();

        static {
            for (GearType type : GearType.VALUES) {
                // A repeated code fails class initialization with an AssertionError, instead of
                // letting the later constant silently replace the earlier one in the lookup.
                if (CODE_LOOKUP.indexOfKey(type.code) >= 0) {
                    throw new AssertionError("Non unique code " + type.code);
                }
                CODE_LOOKUP.put(type.code, type);
            }
        }

        public static GearType fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }

        public final int code;

        private GearType(int code) {
            this.code = code;
        }

        public boolean isFront() {
            return this == FRONT;
        }

        public int getCode() {
            return code;
        }
    }

    public static class GearStatus {
        public final GearType mGearType;

        public final int mGearCount;

        public final int mGearIndex;

        /**
         * Arguments come as index and then count, the reverse of the field order. For example, new
         * GearStatus(REAR, 3, 11) stores index 3 and count 11.
         */
        public GearStatus(GearType gearType, int index, int count) {
            mGearType = gearType;
            mGearCount = count;
            mGearIndex = index;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object)
                return true;
            // Uses an exact class check rather than instanceof, so an instance of a subclass never
            // equals a GearStatus.
            if (object == null || (GearStatus.class != object.getClass()))
                return false;

            // Equal when gear count and gear index match; the gear type is not compared
            GearStatus that = (GearStatus) object;
            // Because only the numbers are compared, FRONT with index 1 of 2 equals REAR with
            // index 1 of 2.
            if (this.mGearCount != that.mGearCount)
                return false;
            return this.mGearIndex == that.mGearIndex;
        }

        public int getGearCount() {
            return mGearCount;
        }

        public int getGearIndex() {
            return mGearIndex;
        }

        public GearType getGearType() {
            return mGearType;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal statuses hash alike. For
            // example, count 11 and index 3 give 11*31+3 = 344.
            return mGearCount * 31 + mGearIndex;
        }

        @Override
        public String toString() {
            // The gear type is left out, so front and rear statuses with the same numbers print
            // identically, as "GearStatus [count=11 current=3]".
            StringBuilder sb = new StringBuilder();
            sb.append("GearStatus").append(" [count=").append(mGearCount);
            sb.append(" current=").append(mGearIndex).append(']');
            return sb.toString();
        }
    }

    public interface Data extends Capability.Data {
        public boolean hasGearStatus(GearType gearType);

        public GearStatus getStatus(GearType gearType);
    }

    public static interface Listener {
        public void onGearSelectionData(Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public Data getGearSelectionData();
}
