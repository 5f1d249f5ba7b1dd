/*
 * Value naming which data a displayed value reads, with static factories for the usual shapes and
 * a 32-bit packing through encode32 and decode32. Every factory ends in the public constructor,
 * which stores its arguments without checks; encode32 enforces the period-index range while
 * packing, and decode32 returns null for bit patterns whose codes match no constant. When each
 * field fits its bit width, decoding an encoded instance gives one that equals the original.
 * equals and hashCode use the same five fields.
 */
package com.ralrevio.crux.track;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Which data a displayed value reads: a data type, either as its instant value (optionally
 * compared against an average) or reduced by an avg type over a period.
 * <p>
 * The 32-bit form packs, from the low bits: the data type code (8 bits), the avg type code + 1
 * (4 bits, 0 for instant), the compare type code (2 bits, 0 for none), the period type code + 1
 * (4 bits, 0 for instant), the period index (6 bits, signed; {@link CruxPeriodDefn#LOWEST} and
 * {@link CruxPeriodDefn#HIGHEST} as 31 and 30) and the extra value (8 bits).
 */
public class CruxDefn {

    public static final CruxDefn SESSION_DURATION_ACTIVE = activeTime(CruxPeriodDefn.CURRENT_SESSION);

    public static final CruxDefn SESSION_POWER_BIKE_AVG = overSession(CruxDataType.POWER_BIKE, CruxAvgType.AVG);

    /**
     * Packed index values reserved for the LOWEST and HIGHEST markers, so encode32 accepts
     * ordinary indices only from -32 to 29, the rest of the signed 6-bit range.
     */
    private static final int INDEX_LOWEST = 31;
    private static final int INDEX_HIGHEST = 30;

    @NonNull
    public final CruxDataType dataType;

    /** Null for an instant value. */
    @Nullable
    public final CruxAvgType avgType;

    /** Null for an instant value. */
    @Nullable
    public final CruxPeriodDefn periodDefn;

    @Nullable
    public final CruxDataCompareType compareType;

    /** A further value (0..255) some definitions carry; 0 when none is given. */
    public final int extra;

    /**
     * An extra outside 0..255 is kept here as given but loses its high bits in encode32; for
     * example 300 encodes, and decodes back, as 44.
     */
    public CruxDefn(@NonNull CruxDataType dataType, @Nullable CruxAvgType avgType, @Nullable CruxPeriodDefn periodDefn,
                    @Nullable CruxDataCompareType compareType, int extra) {
        this.dataType = dataType;
        this.avgType = avgType;
        this.periodDefn = periodDefn;
        this.compareType = compareType;
        this.extra = extra;
    }

    @NonNull
    public static CruxDefn instant(@NonNull CruxDataType dataType) {
        return new CruxDefn(dataType, null, null, null, 0);
    }

    @NonNull
    public static CruxDefn instant(@NonNull CruxDataType dataType, @NonNull CruxDataCompareType compareType) {
        return new CruxDefn(dataType, null, null, compareType, 0);
    }

    @NonNull
    public static CruxDefn instant(@NonNull CruxDataType dataType, int extra) {
        return new CruxDefn(dataType, null, null, null, extra);
    }

    @NonNull
    public static CruxDefn overPeriod(@NonNull CruxDataType dataType, @NonNull CruxAvgType avgType, @NonNull CruxPeriodDefn periodDefn) {
        return new CruxDefn(dataType, avgType, periodDefn, null, 0);
    }

    @NonNull
    public static CruxDefn overSession(@NonNull CruxDataType dataType, @NonNull CruxAvgType avgType) {
        return overPeriod(dataType, avgType, CruxPeriodDefn.CURRENT_SESSION);
    }

    @NonNull
    public static CruxDefn overLap(@NonNull CruxDataType dataType, @NonNull CruxAvgType avgType) {
        return overPeriod(dataType, avgType, CruxPeriodDefn.CURRENT_LAP);
    }

    @NonNull
    public static CruxDefn accumOverSession(@NonNull CruxDataType dataType) {
        return overSession(dataType, CruxAvgType.ACCUM);
    }

    @NonNull
    public static CruxDefn accumOverSession(@NonNull CruxDataType dataType, int extra) {
        return new CruxDefn(dataType, CruxAvgType.ACCUM, CruxPeriodDefn.CURRENT_SESSION, null, extra);
    }

    @NonNull
    public static CruxDefn lastInSession(@NonNull CruxDataType dataType) {
        return overSession(dataType, CruxAvgType.LAST);
    }

    @NonNull
    public static CruxDefn maxSession(@NonNull CruxDataType dataType) {
        return overSession(dataType, CruxAvgType.MAX);
    }

    /** The active time accumulated over the period. */
    @NonNull
    public static CruxDefn activeTime(@NonNull CruxPeriodDefn periodDefn) {
        return overPeriod(CruxDataType.DURATION_ACTIVE, CruxAvgType.ACCUM, periodDefn);
    }

    @NonNull
    public static CruxDefn activeTimeLap() {
        return activeTime(CruxPeriodDefn.CURRENT_LAP);
    }

    public boolean isInstant() {
        return avgType == null;
    }

    /**
     * Packs the fields with shifts and ORs. For example a data type with code 5, avg type code 0
     * (stored as 1), no compare, period type code 0 (stored as 1), index 0 and extra 0 gives 5 |
     * 1<<8 | 1<<14 = 16645.
     */
    public int encode32() {
        int index = 0;
        if (periodDefn != null) {
            final int indexCode = periodDefn.getIndexCode();
            if (indexCode == CruxPeriodDefn.LOWEST) {
                index = INDEX_LOWEST;
            } else if (indexCode == CruxPeriodDefn.HIGHEST) {
                index = INDEX_HIGHEST;
            } else if (indexCode >= -32 && indexCode < INDEX_HIGHEST) {
                // Masking keeps the low 6 bits of the two's-complement value: -1 becomes 63 and
                // -32 becomes 32, which decode32 sign-extends back.
                index = indexCode & 0x3F;
            } else {
                // An index such as 30 would collide with a marker and -33 would lose bits, so
                // encoding throws instead of writing a value that decodes differently.
                throw new IllegalStateException("CruxDefn period index does not fit " + indexCode);
            }
        }
        // Avg type and period type are stored as code + 1 so that 0 can mean instant; compare type
        // codes start at 1, so they are stored unchanged.
        return (dataType.getCode() & 0xFF)
                | ((avgType != null ? avgType.getCode() + 1 : 0) << 8)
                | ((compareType != null ? compareType.getCode() : 0) << 12)
                | ((periodDefn != null ? periodDefn.getStdPeriodType().getCode() + 1 : 0) << 14)
                | (index << 18)
                | ((extra & 0xFF) << 24);
    }

    /** Null when a code in it matches no type. */
    @Nullable
    public static CruxDefn decode32(int defn32) {
        final CruxDataType dataType = CruxDataType.fromCode(defn32 & 0xFF);
        final int avgCode = (defn32 >> 8) & 0xF;
        final int compareCode = (defn32 >> 12) & 0x3;
        final int periodCode = (defn32 >> 14) & 0xF;
        final int index = (defn32 >> 18) & 0x3F;
        // The unsigned shift with the mask makes an extra of 128 or more, which sets bit 31, read
        // back as 128..255 rather than as a negative number.
        final int extra = (defn32 >>> 24) & 0xFF;

        // A stored 0 means absent; otherwise the stored value minus one is looked up, undoing
        // encode32's + 1.
        final CruxAvgType avgType = avgCode == 0 ? null : CruxAvgType.fromCode(avgCode - 1);
        final CruxDataCompareType compareType = compareCode == 0 ? null : CruxDataCompareType.fromCode(compareCode);
        final CruxPeriodType periodType = periodCode == 0 ? null : CruxPeriodType.fromCode(periodCode - 1);
        // Rejects unknown codes and any pattern where exactly one of avg and period is set, such
        // as avg bits 1 with period bits 0, so each decoded instance has both or neither.
        if (dataType == null || (avgCode != 0 && avgType == null) || (compareCode != 0 && compareType == null)
                || (periodCode != 0 && periodType == null) || ((avgType == null) != (periodType == null))) {
            return null;
        }
        CruxPeriodDefn periodDefn = null;
        if (periodType != null) {
            // (index << 26) >> 26 sign-extends the 6-bit field: 63 gives -1, 32 gives -32 and 29
            // stays 29. The index bits are ignored when no period is present.
            final int indexCode = index == INDEX_LOWEST ? CruxPeriodDefn.LOWEST
                    : index == INDEX_HIGHEST ? CruxPeriodDefn.HIGHEST
                    : (index << 26) >> 26;
            periodDefn = new CruxPeriodDefn(periodType, indexCode);
        }
        return new CruxDefn(dataType, avgType, periodDefn, compareType, extra);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CruxDefn)) {
            return false;
        }
        final CruxDefn other = (CruxDefn) obj;
        // Enum fields compare by identity; the nullable periodDefn needs its own null check before
        // equals is called on it.
        return dataType == other.dataType && avgType == other.avgType && compareType == other.compareType
                && extra == other.extra
                && (periodDefn == null ? other.periodDefn == null : periodDefn.equals(other.periodDefn));
    }

    @Override
    public int hashCode() {
        // Mixes the same five fields equals compares, using 0 for each absent one, so equal
        // instances hash alike as long as CruxPeriodDefn's equals and hashCode agree.
        int result = dataType.hashCode();
        result = 31 * result + (avgType != null ? avgType.hashCode() : 0);
        result = 31 * result + (periodDefn != null ? periodDefn.hashCode() : 0);
        result = 31 * result + (compareType != null ? compareType.hashCode() : 0);
        return 31 * result + extra;
    }

    @NonNull
    @Override
    public String toString() {
        return "CruxDefn [" + dataType + (avgType != null ? " " + avgType + " " + periodDefn : "")
                + (compareType != null ? " cmp " + compareType : "") + (extra != 0 ? " extra " + extra : "") + "]";
    }
}
