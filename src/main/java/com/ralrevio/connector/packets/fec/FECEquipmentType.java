/*
 * Maps the equipment type code from a general data page to a constant, with an optional fallback.
 */
package com.ralrevio.connector.packets.fec;

public enum FECEquipmentType {
    GENERAL(0x10),  // Type: General FE
    TREADMILL(0x13),
    ELLIPTICAL(0x14),
    STATIONARY_BIKE(0x15),
    ROWER(0x16),
    CLIMBER(0x17), // Stair Climber
    NORDIC_SKIER(0x18),
    TRAINER(0x19), // Type: specific Trainer/Stationary Bike
    ;

    public static final FECEquipmentType[] VALUES = values();

    /**
     * Searches the cached values in order; codes with no constant, such as 0x11, return null.
     */
    public static FECEquipmentType fromCode(int code) {
        for (FECEquipmentType e : VALUES) {
            if (e.code == code) return e;
        }
        return null;
    }

    /**
     * Same lookup, but returns backup instead of null; backup itself may be null.
     */
    public static FECEquipmentType fromCode(int fecEquipmentTypeCode, FECEquipmentType backup) {
        FECEquipmentType fecEquipmentType = fromCode(fecEquipmentTypeCode);
        return fecEquipmentType != null ? fecEquipmentType : backup;
    }

    public final int code;

    private FECEquipmentType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isTrainer() {
        return (this == TRAINER);
    }
}
