/*
 * Defines int codes for product models, plus static helpers that classify a code as a bike
 * computer or a watch and turn it into a display label. Two more helpers ask the native side for a
 * code from a product type and for a base Bluetooth name. The static block loads the CruxAndroid
 * library when the class initializes, which both native methods need before they are called.
 */
package com.ralrevio.crux.product_specific.bolt;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.conn.connections.params.ProductType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.StringHelpers;

public class CruxBoltType {

    //region ENUM
    public static final int ELEMNT = 0;
    public static final int BOLT   = 1;
    public static final int MINI   = 2;
    public static final int RIVAL  = 3;
    public static final int ROAM   = 4;
    /**
     * When from_product_type returns UNKNOWN, fromProductType reports it as null.
     */
    public static final int UNKNOWN= 255;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CruxBoltTypeEnum {}
    //endregion

    static {
        System.loadLibrary("CruxAndroid");
    }

    /**
     * RIVAL is the only listed code that is not a bike computer. Any code outside the switch
     * reaches Log.assert_ and returns false.
     */
    public static boolean isBikeComputer(@CruxBoltType.CruxBoltTypeEnum int cruxBoltType) {
        switch (cruxBoltType) {
            case CruxBoltType.ELEMNT: return true;
            case CruxBoltType.BOLT:   return true;
            case CruxBoltType.MINI:   return true;
            case CruxBoltType.RIVAL:  return false;
            case CruxBoltType.ROAM:   return true;
        }
        //noinspection ConstantConditions
        Log.assert_(cruxBoltType);
        return false;
    }

    /**
     * For the listed codes this is the inverse of isBikeComputer, so only RIVAL is true. Unlisted
     * codes also reach Log.assert_ and return false.
     */
    public static boolean isWatch(@CruxBoltType.CruxBoltTypeEnum int cruxBoltType) {
        switch (cruxBoltType) {
            case CruxBoltType.ELEMNT: return false;
            case CruxBoltType.BOLT:   return false;
            case CruxBoltType.MINI:   return false;
            case CruxBoltType.RIVAL:  return true;
            case CruxBoltType.ROAM:   return false;
        }
        //noinspection ConstantConditions
        Log.assert_(cruxBoltType);
        return false;
    }

    public static String toString(@CruxBoltType.CruxBoltTypeEnum int cruxBoltType) {
        switch(cruxBoltType) {
            case CruxBoltType.ELEMNT:   return "ELEMNT";
            case CruxBoltType.BOLT:     return "BOLT";
            case CruxBoltType.MINI:     return "MINI";
            // The label for RIVAL is RNNR, not the constant's name.
            case CruxBoltType.RIVAL:    return "RNNR";
            case CruxBoltType.ROAM:     return "ROAM";
        }
        // A code outside the switch, UNKNOWN included, gets a label that StringHelpers.catTokens
        // builds from the UNKNOWN_ prefix and the code.
        return StringHelpers.catTokens(new Object[]{cruxBoltType}, "UNKNOWN_", cruxBoltType);
    }

    @SuppressWarnings("SameParameterValue")
    public static Integer fromProductType(ProductType productType) {
        final int res = from_product_type(productType.getCode());
        // Returns null instead of UNKNOWN, so callers can test for a match with a null check.
        return res == CruxBoltType.UNKNOWN ? null : res;
    }

    public static String getBtleBaseName(@CruxBoltType.CruxBoltTypeEnum int cruxBoltType) {
        return get_btle_base_name(cruxBoltType);
    }

    public static native int from_product_type(int /* ProductType type */ productTypeCode);
    public static native String get_btle_base_name(@CruxBoltType.CruxBoltTypeEnum int cruxBoltType);
}
