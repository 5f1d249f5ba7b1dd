/*
 * Identifies a plan by its provider type and a provider-specific id string. encode writes a format
 * marker, the provider type code as one byte and the id as a null-terminated string; decode reads
 * the same fields in the same order. populateBundle and fromBundle store those bytes in a Bundle
 * under a prefixed key, and equality and hashing use both fields.
 */
package com.ralrevio.crux.plan;

import android.os.Bundle;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;

/**
 * Plan descriptor that can be stored in a Bundle.
 */
public class CruxPlanId {

    public static final Logger L = new Logger("CruxPlanId");

    public final CruxPlanProviderType mCruxPlanProviderType;

    public final String mProviderId;

    public CruxPlanId(CruxPlanProviderType cruxPlanProviderType, String providerId) {
        mCruxPlanProviderType = cruxPlanProviderType;
        mProviderId = providerId;
    }

    /**
     * @return a byte array containing the serialized plan descriptor.
     */
    public byte[] encode() {
        Encoder encoder = new Encoder();
        // The format marker must precede the fields because decode reads it first; changing the
        // field order here breaks decode.
        encoder.format(0);
        encoder.uint8(mCruxPlanProviderType.getCode());
        encoder.stringWithNull(mProviderId);
        return encoder.toByteArray();
    }

    public static CruxPlanId decode(Decoder decoder) {
        try {
            // Checked before reading anything, so a lone byte is never parsed as a format marker.
            if (decoder.remaining() == 1) {
                // A single remaining byte means there is no plan descriptor
                return null;
            }

            decoder.format(0);

            final int cruxPlanProviderTypeCode = decoder.uint8();
            // A code with no matching provider type is logged and the whole descriptor is rejected
            // rather than building an id with a null type.
            final CruxPlanProviderType cruxPlanProviderType = CruxPlanProviderType.fromCode(cruxPlanProviderTypeCode);
            if (cruxPlanProviderType == null) {
                L.e("decode invalid cruxPlanProviderTypeCode", cruxPlanProviderTypeCode);
                return null;
            }

            final String providerId = decoder.stringWithNull();

            return new CruxPlanId(cruxPlanProviderType, providerId);
        } catch (Exception e) {
            L.e("decode Exception", e);
            e.printStackTrace();
        }

        return null;
    }

    // ************************************************************************
    //
    // CruxPlanId Bundle interface
    //
    // ************************************************************************

    public CruxPlanProviderType getCruxPlanProviderType() {
        return mCruxPlanProviderType;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public static CruxPlanId fromBundle(Bundle bundle, String varNamePrefix) {
        // The key is the prefix plus ".CruxPlanId"; for prefix "plan" it is "plan.CruxPlanId",
        // matching what populateBundle writes.
        byte[] bytes = bundle.getByteArray(varNamePrefix + ".CruxPlanId");
        if (bytes == null) { return null; }
        return decode(new Decoder(bytes));
    }

    public void populateBundle(Bundle bundle, String varNamePrefix) {
        bundle.putByteArray(varNamePrefix + ".CruxPlanId", encode());
    }

    // ************************************************************************
    //
    // Overrides
    //
    // ************************************************************************

    @Override
    public int hashCode() {
        // Combines both field hashes as 31 * typeHash + idHash, consistent with equals comparing
        // the same two fields; both fields are expected to be non-null.
        int result = mCruxPlanProviderType.hashCode();
        result = 31 * result + mProviderId.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        CruxPlanId that = (CruxPlanId) obj;

        // Enum constants are singletons, so identity comparison is enough for the provider type.
        if (mCruxPlanProviderType != that.mCruxPlanProviderType)
            return false;
        if (!mProviderId.equals(that.mProviderId))
            return false;

        return true;
    }

    @Override
    public String toString() {
        return "CruxPlanId [" + mCruxPlanProviderType + ":" + mProviderId + ']';
    }

}
