package com.ralrevio.crux.sensor;

import androidx.annotation.Nullable;

import com.ralrevio.connector.conn.connections.params.ProductType;

/**
 * The Wahoo device type of a product, from the native crux library. Where that library can't be
 * loaded no product has a known device type, so callers keep serial numbers as read and skip the
 * firmware lookup.
 */
public class CruxWahooProductTypeDevice {

    /** The code the native lookup gives for a product without a device type. */
    public static final int UNKNOWN = 255;

    public static final boolean CRUX_OK;

    static {
        boolean loaded;
        try {
            System.loadLibrary("CruxAndroid");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        CRUX_OK = loaded;
    }

    /** Null when the product has no Wahoo device type. */
    @Nullable
    public static Integer fromProductType(ProductType productType) {
        if (!CRUX_OK) {
            return null;
        }
        final int res = from_product_type(productType.getCode());
        return res == UNKNOWN ? null : res;
    }

    public static native int from_product_type(int productTypeCode);
}
