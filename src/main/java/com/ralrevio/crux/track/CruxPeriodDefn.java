/*
 * Names a stretch of a workout as a period type plus a signed index counted from the start or,
 * when negative, from the end. Instances compare by value and round-trip through a compact binary
 * form via Encoder and Decoder and through JSON keyed by the type's numeric code.
 */
package com.ralrevio.crux.track;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CruxPeriodDefn {

    public static final CruxPeriodDefn CURRENT_LAP = new CruxPeriodDefn(CruxPeriodType.LAP, -1);
    public static final CruxPeriodDefn LAST_LAP = new CruxPeriodDefn(CruxPeriodType.LAP, -2);
    public static final CruxPeriodDefn WORKOUT = new CruxPeriodDefn(CruxPeriodType.WORKOUT, 0);
    public static final CruxPeriodDefn CURRENT_SESSION = new CruxPeriodDefn(CruxPeriodType.SESSION, -1);
    public static final CruxPeriodDefn TOTAL = new CruxPeriodDefn(CruxPeriodType.TOTAL, 0);

    /**
     * Sentinels at the top of the int range, clear of ordinary counts from the start; toString
     * names them.
     */
    public static final int LOWEST = Integer.MAX_VALUE;
    public static final int HIGHEST = Integer.MAX_VALUE - 1;

    public static final CruxPeriodDefn LOWEST_LAP = new CruxPeriodDefn(CruxPeriodType.LAP, LOWEST);
    public static final CruxPeriodDefn HIGHEST_LAP = new CruxPeriodDefn(CruxPeriodType.LAP, HIGHEST);

    public static final CruxPeriodDefn CURRENT_LENGTH = new CruxPeriodDefn(CruxPeriodType.LENGTH, -1);
    public static final CruxPeriodDefn LAST_LENGTH = new CruxPeriodDefn(CruxPeriodType.LENGTH, -2);

    @NonNull
    public final CruxPeriodType periodType;

    /**
     * If >= 0, the count from the start of the time period.
     * If <  0, the count from the end of the time period.
     */
    public final int indexCode;

    public CruxPeriodDefn(@NonNull CruxPeriodType periodType, int indexCode) {
        this.periodType = periodType;
        this.indexCode = indexCode;
    }

    /**
     * Writes format byte 0, the type code byte, a sign flag and the magnitude as uint32;
     * createStdPeriod(Decoder) reads the same four fields in this order.
     */
    public void encode(@NonNull Encoder encoder) {
        encoder.uint8(0); // format

        encoder.uint8(periodType.getCode());

        // Zero writes false with magnitude 0 and still decodes to 0; LAST_LAP writes false then 2.
        encoder.bool(indexCode > 0);
        encoder.uint32(Math.abs(indexCode));
    }

    public static CruxPeriodDefn createStdPeriod(@NonNull Decoder decoder) throws Exception {
        final int format = decoder.uint8();
        if (format != 0) {
            throw new Exception("Invalid format " + format);
        }

        final int periodTypeCode = decoder.uint8();
        final CruxPeriodType periodType = CruxPeriodType.fromCode(periodTypeCode);

        if (periodType == null) {
            throw new Exception("Invalid periodTypeCode " + periodTypeCode);
        } else {
            final boolean positive = decoder.bool();
            // Read as long so the full uint32 range fits before negation; the result is then
            // narrowed to int.
            long indexCode = decoder.uint32();

            if (!positive) {
                indexCode *= -1;
            }

            return new CruxPeriodDefn(periodType, (int) indexCode);
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (CruxPeriodDefn.class != obj.getClass())
            return false;

        final CruxPeriodDefn other = (CruxPeriodDefn) obj;
        if (indexCode != other.indexCode)
            return false;
        return periodType == other.periodType;
    }

    /**
     * If >= 0, the count from the start of the time period.
     * If <  0, the count from the end of the time period.
     */
    public int getIndex(int onTheEnd) {
        // Negative codes count back from onTheEnd: with onTheEnd 5, CURRENT_LAP (-1) gives 4 and
        // LAST_LAP (-2) gives 3. LOWEST and HIGHEST are non-negative, so they come back unchanged.
        if (indexCode >= 0) {
            return indexCode;
        } else {
            return onTheEnd + indexCode;
        }
    }

    /**
     * @return the indexCode.
     */
    public int getIndexCode() {
        return indexCode;
    }

    @NonNull
    public CruxPeriodType getStdPeriodType() {
        return periodType;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields equals compares; the enum's hashCode is identity based, so
        // results can differ between runs.
        final int prime = 31;
        int result = 1;
        result = prime * result + indexCode;
        result = prime * result + periodType.hashCode();
        return result;
    }

    public JSONObject toJson() throws JSONException {
        final JSONObject jo = new JSONObject();
        // Unlike encode, JSON keeps the signed indexCode as one number and the type as its numeric
        // code, not its name.
        jo.put("periodType", periodType.getCode());
        jo.put("indexCode", indexCode);
        return jo;
    }

    @NonNull
    @Override
    public String toString() {
        // WORKOUT, TOTAL, LENGTH and DAY print without their index, so CURRENT_LENGTH and
        // LAST_LENGTH give the same text though they are not equal.
        switch (periodType) {
            case WORKOUT:
            case TOTAL:
            case LENGTH:
            case DAY:
                return "StdPeriod [" + periodType + "]";

            case SESSION:
            case LAP:
                if (indexCode == HIGHEST) {
                    return "StdPeriod [" + periodType + " HIGHEST]";
                } else if (indexCode == LOWEST) {
                    return "StdPeriod [" + periodType + " LOWEST]";
                } else if (indexCode >= 0) {
                    return "StdPeriod [" + periodType + " " + indexCode + "]";
                } else {
                    return "StdPeriod [" + periodType + " " + (-indexCode) + " from end]";
                }
        }

        // Each of the six constants returns inside the switch, so these lines run only for a
        // constant without a case.
        Log.assert_(periodType);
        return "StdPeriod [" + periodType + "]";
    }

    /**
     * getInt throws JSONException for a missing or non-numeric field; an unknown type code throws
     * the same.
     */
    public static CruxPeriodDefn createStdPeriod(JSONObject jsonObject) throws JSONException {
        final int periodTypeCode = jsonObject.getInt("periodType");
        final CruxPeriodType periodType = CruxPeriodType.fromCode(periodTypeCode);
        if (periodType == null) {
            throw new JSONException("Invalid periodTypeCode " + periodTypeCode);
        } else {
            final int indexCode = jsonObject.getInt("indexCode");
            return new CruxPeriodDefn(periodType, indexCode);
        }
    }


}
