/*
 * Answers which capability types a given product supports. getCapabilityTypes maps each product
 * type to a fixed array of capability types. getCapabilities copies that array into a set, removes
 * the three capabilities whose feature flags are off, and stores the result in the shared static
 * cache. Feature flags are read only the first time a product type is requested; later calls
 * return the cached set unchanged, even if a flag has changed since. getCapabilityTypes reads no
 * shared state and builds a new array on every call, so it can be called directly when the flag
 * filtering and caching are not wanted.
 */
package com.ralrevio.connector.conn.connections.params;

import com.ralrevio.common.log.Log;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;
import com.ralrevio.connector.util.Features;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Static lookup of the capabilities supported by each product type.
 */
public class BTLEProductCapabilityLookup {
    /**
     * Cache filled only by getCapabilities, keyed by product type, holding the filtered HashSet
     * built on the first request. A HashMap does no locking of its own, so the get-then-put pair
     * in getCapabilities depends on that method being synchronized on the class. Code that touches
     * this public map directly does not take that lock. The stored sets are the same objects
     * handed back to callers, so a change a caller makes to one is seen by every later caller for
     * that product type.
     */
    public static final Map<ProductType, Collection<CapabilityType>> sCachedLookup = new HashMap<ProductType, Collection<CapabilityType>>();

    /**
     * Returns a collection of capabilities that are supported by the given product type.
     * <p/>
     * Capabilities whose feature flag is not enabled are removed. The result is cached
     * per product type.
     */
    public static synchronized Collection<CapabilityType> getCapabilities(
            ProductType productType) {
        // A null result means this product type has not been computed yet. A cached empty set is
        // not null, so a product with no capabilities is still computed only once. A null
        // productType misses the cache here and then fails in the switch of getCapabilityTypes
        // with a NullPointerException before anything is stored.
        Collection<CapabilityType> capabilities = sCachedLookup
                .get(productType);
        if (capabilities == null) {
            // The array is copied into a HashSet because the list from Arrays.asList is
            // fixed-size, and removing an element present in it throws
            // UnsupportedOperationException. The set also removes duplicates. For example,
            // WAHOO_TICKR_X lists 14 distinct types; if all three flags below are off, 11 remain.
            capabilities = new HashSet<CapabilityType>(
                    Arrays.asList(getCapabilityTypes(productType)));
            // Each flag check is independent, and removing a type the set does not contain does
            // nothing. For example, WAHOO_KICKR contains none of the three gated types, so its set
            // passes through unchanged whatever the flags are.
            if (!Features.isEnabled(Features.Type.CAPABILITY_ACTIVITY_CONTROL)) {
                capabilities.remove(CapabilityType.ActivityControl);
            }
            // In the table below, ActivityDownload appears only in the WAHOO_TICKR_X list, as does
            // ActivityControl above, so these two checks affect only that product.
            if (!Features.isEnabled(Features.Type.CAPABILITY_ACTIVITY_DOWNLOAD)) {
                capabilities.remove(CapabilityType.ActivityDownload);
            }
            // RunCalibration appears in both the WAHOO_TICKR_RUN and WAHOO_TICKR_X lists, so this
            // flag affects both products.
            if (!Features.isEnabled(Features.Type.CAPABILITY_RUN_CALIBRATION)) {
                capabilities.remove(CapabilityType.RunCalibration);
            }
            // The set is cached after filtering. Turning a flag on later does not restore a type
            // that was removed here, because this branch never runs again for this product type.
            sCachedLookup.put(productType, capabilities);
        }
        // On later calls this returns the same instance that was stored in the cache, not a copy.
        return capabilities;
    }

    /**
     * Returns the capabilities supported by the given product type.
     */
    public static CapabilityType[] getCapabilityTypes(ProductType productType) {
        // Each case builds a new array, so a caller may change the returned array without
        // affecting other calls. Consecutive case labels with no statements between them fall
        // through and share one list. An empty array means the product has no capabilities;
        // getCapabilities then caches an empty set for it.
        switch (productType) {
            case BEETS_BLU:
                return new CapabilityType[]{
                        CapabilityType.Heartrate
                };
            case CASIO_STB1000:
                return new CapabilityType[0];
            case CATEYE_CSC:
                return new CapabilityType[0];
            case CATEYE_HR:
                return new CapabilityType[]{
                        CapabilityType.Heartrate
                };
            case CYCLEOPS_POWERCAL:
                return new CapabilityType[0];
            case CYCLEOPS_POWERTAP:
                return new CapabilityType[0];
            case KINETIC_IN_RIDE:
                return new CapabilityType[]{
                        CapabilityType.CrankRevs,
                        CapabilityType.WheelRevs,
                        CapabilityType.BikePower,
                        CapabilityType.BikeTorque,
                        CapabilityType.SpinDown
                };
            case MAGELLAN_BOISE:
                return new CapabilityType[]{
                        CapabilityType.Rflkt,
                        CapabilityType.ConfirmConnection
                };
            case MAGELLAN_ECHO:
                return new CapabilityType[]{
                        CapabilityType.Rflkt,
                        CapabilityType.ConfirmConnection
                };
            case MI_COACH_HRM:
                return new CapabilityType[]{
                        CapabilityType.Heartrate
                };
            case MIO_GLOBAL_ALPHA:
                return new CapabilityType[0];
            // NORDIC_DFU_MODE falls through to WAHOO_DFU, so both report no capabilities.
            case NORDIC_DFU_MODE:
            case WAHOO_DFU:
                return new CapabilityType[0];
            case PEAR_HRM:
                return new CapabilityType[0];
            case POLAR_RUN:
                return new CapabilityType[]{
                        CapabilityType.Heartrate
                };
            case POWER_BEAM_PRO_BT:
                return new CapabilityType[0];
            case SCOSCHE_HRM:
                return new CapabilityType[]{
                        CapabilityType.Heartrate
                };
            case SCOSCHE_SPEED_CADENCE:
                return new CapabilityType[]{
                        CapabilityType.CrankRevs,
                        CapabilityType.WheelRevs
                };
            case SLEEP_RATE_HR:
                return new CapabilityType[]{
                        CapabilityType.Heartrate
                };
            case SMART_EASE_HR:
                return new CapabilityType[]{
                        CapabilityType.Heartrate
                };
            case SPREE_FITNESS_MONITOR:
                return new CapabilityType[0];
            case STAGES_POWER:
                return new CapabilityType[]{
                        CapabilityType.CrankRevs,
                        CapabilityType.BikePower,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion
                };
            // TACX_SATORI is one of the lists that includes BikePedalPowerBalance and
            // BikePedalPowerContribution; _2INPOWER below also includes both.
            case TACX_SATORI:
                return new CapabilityType[]{
                        CapabilityType.Battery,
                        CapabilityType.BikePedalPowerBalance,
                        CapabilityType.BikePedalPowerContribution,
                        CapabilityType.BikePower,
                        CapabilityType.BikeTorque,
                        CapabilityType.Connection,
                        CapabilityType.CrankRevs,
                        CapabilityType.DeviceInfo,
                        CapabilityType.WheelRevs
                };
            case TIMEX_M054:
                return new CapabilityType[]{
                        CapabilityType.Rflkt,
                        CapabilityType.ConfirmConnection
                };
            case VIIIIVA_4IIII_HRM:
                return new CapabilityType[]{
                        CapabilityType.Heartrate
                };
            case WAHOO_BALANCE:
                return new CapabilityType[0];
            case WAHOO_BLUEHR:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                        CapabilityType.FirmwareVersion
                };
            case WAHOO_BLUESC:
                return new CapabilityType[]{
                        CapabilityType.CrankRevs,
                        CapabilityType.WheelRevs
                };
            // All five ELEMNT product types fall through to one shared empty array.
            case WAHOO_ELEMNT:
            case WAHOO_ELEMNT_MINI:
            case WAHOO_ELEMNT_BOLT:
            case WAHOO_ELEMNT_RIVAL:
            case WAHOO_ELEMNT_ROAM:
                return new CapabilityType[0];
            // WAHOO_KICKR_SNAP below has this same list plus SpinDownAdvanced; WAHOO_KICKR_CORE
            // has it without BikePower; and WAHOO_KICKR_BIKE has it without KickrCfg and with
            // KickrBike added first.
            case WAHOO_KICKR:
                return new CapabilityType[]{
                        CapabilityType.WheelRevs,
                        CapabilityType.BikePower,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                        CapabilityType.Kickr,
                        CapabilityType.SpinDown,
                        CapabilityType.DeviceInfo,
                        CapabilityType.BikeTorque,
                        CapabilityType.Connection,
                        CapabilityType.Battery,
                        CapabilityType.FirmwareDebug,
                        CapabilityType.CalibrationStatus,
                        CapabilityType.KickrCfg
                };
            // This is the only list in the table that contains SpinDownAdvanced.
            case WAHOO_KICKR_SNAP:
                return new CapabilityType[]{
                        CapabilityType.WheelRevs,
                        CapabilityType.BikePower,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                        CapabilityType.Kickr,
                        CapabilityType.SpinDown,
                        CapabilityType.SpinDownAdvanced,
                        CapabilityType.DeviceInfo,
                        CapabilityType.BikeTorque,
                        CapabilityType.Connection,
                        CapabilityType.Battery,
                        CapabilityType.FirmwareDebug,
                        CapabilityType.CalibrationStatus,
                        CapabilityType.KickrCfg
                };
            case WAHOO_RFLKT:
                return new CapabilityType[]{
                        CapabilityType.Rflkt,
                        CapabilityType.ConfirmConnection,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion
                };
            case WAHOO_RFLKT_PLUS:
                return new CapabilityType[]{
                        CapabilityType.Rflkt,
                        CapabilityType.ConfirmConnection,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                        CapabilityType.PressureCapability,
                        CapabilityType.TemperatureCapability
                };
            case WAHOO_RPM:
                return new CapabilityType[]{
                        CapabilityType.CrankRevs,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion
                };
            // WAHOO_TICKR falls through to WAHOO_TICKR_FIT, so both get heart rate plus firmware
            // upgrade and firmware version.
            case WAHOO_TICKR:
            case WAHOO_TICKR_FIT:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion
                };
            // This list includes RunCalibration, so getCapabilities drops it from this product's
            // set when the run-calibration flag is off.
            case WAHOO_TICKR_RUN:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                        CapabilityType.RunCalibration,
                        CapabilityType.RunDistance,
                        CapabilityType.RunMotion,
                        CapabilityType.RunSmoothness,
                        CapabilityType.RunSpeed,
                        CapabilityType.RunStepRate,
                        CapabilityType.RunStride,
                        CapabilityType.DeviceTap,
                        CapabilityType.Connection,
                        CapabilityType.Battery,
                        CapabilityType.FirmwareDebug,
                        CapabilityType.DeviceInfo
                };
            // This list includes RunCalibration, ActivityDownload and ActivityControl, all three
            // of the types gated by feature flags in getCapabilities. The trailing comma after
            // DeviceTap is allowed in a Java array initializer and adds no element.
            case WAHOO_TICKR_X:
                return new CapabilityType[]{
                        CapabilityType.Heartrate,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                        CapabilityType.RunCalibration,
                        CapabilityType.RunDistance,
                        CapabilityType.RunMotion,
                        CapabilityType.RunSmoothness,
                        CapabilityType.RunSpeed,
                        CapabilityType.RunStepRate,
                        CapabilityType.RunStride,
                        CapabilityType.CrankRevs,
                        CapabilityType.ActivityDownload,
                        CapabilityType.ActivityControl,
                        CapabilityType.DeviceTap,
                };
            case GENERIC_BIKE_CADENCE:
                return new CapabilityType[0];
            case GENERIC_BIKE_POWER:
            // GENERIC_BIKE_POWER falls through to FITIF_PM, so both report BikePower only.
            case FITIF_PM:
                return new CapabilityType[]{
                        CapabilityType.BikePower
                };
            case GENERIC_BIKE_SPEED:
                return new CapabilityType[0];
            case GENERIC_BIKE_SPEED_CADENCE:
                return new CapabilityType[]{
                        CapabilityType.WheelRevs,
                        CapabilityType.CrankRevs
                };
            // Of the lists in this table, only this one contains RunSteps.
            case GENERIC_FOOTPOD:
                return new CapabilityType[]{
                        CapabilityType.RunDistance,
                        CapabilityType.RunSpeed,
                        CapabilityType.RunStepRate,
                        CapabilityType.RunSteps,
                        CapabilityType.RunStride
                };
            case GENERIC_HEARTRATE:
                return new CapabilityType[]{
                        CapabilityType.Heartrate
                };
            // This is the only list in the table that contains the FE capability types; it also
            // includes Heartrate.
            case GENERIC_FITNESS_EQUIPMENT:
                return new CapabilityType[]{
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                        CapabilityType.Connection,
                        CapabilityType.FESensorInput,
                        CapabilityType.DeviceInfo,
                        CapabilityType.FEType,
                        CapabilityType.FEState,
                        CapabilityType.FEStateName,
                        CapabilityType.FEProgramName,
                        CapabilityType.FEMeasurement,
                        CapabilityType.Heartrate,
                        CapabilityType.FEUserDataControlPoint
                };
            case GENERIC_GEAR_SELECTION:
            // GENERIC_GEAR_SELECTION and SHIMANO_DI2 share the single GearSelection entry.
            case SHIMANO_DI2:
                return new CapabilityType[]{
                        CapabilityType.GearSelection
                };
            case GENERIC_MUSCLE_OXYGEN:
                return new CapabilityType[]{
                        CapabilityType.HemoglobinConcentration,
                        CapabilityType.SaturatedHemoglobin
                };
            case GENERIC_TYRE_PRESSURE:
                return new CapabilityType[]{
                        CapabilityType.TyrePressure
                };
            // These four internal sensor types fall through to one empty array, so getCapabilities
            // caches an empty set for each of them.
            case INTERNAL_ACCELEROMETER:
            case INTERNAL_BAROMETER:
            case INTERNAL_GPS:
            case INTERNAL_TEMPERATURE:
                return new CapabilityType[0];
            case ANCS:
                return new CapabilityType[0];
            case WAHOO_RPM_SPEED:
                return new CapabilityType[]{
                        CapabilityType.WheelRevs,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion
                };
            // POWERTAP_P1_RIGHT and POWERTAP_P1_LEFT below have identical lists but are separate
            // cases, so either one can be changed without affecting the other.
            case POWERTAP_P1_RIGHT:
                return new CapabilityType[]{
                        CapabilityType.BikePower,
                        CapabilityType.CrankRevs
                };
            case POWERTAP_P1_LEFT:
                return new CapabilityType[]{
                        CapabilityType.BikePower,
                        CapabilityType.CrankRevs
                };
            case POLAR_LOOK_KEO:
                return new CapabilityType[]{
                        CapabilityType.BikePower,
                        CapabilityType.CrankRevs
                };
            // This list includes CrankLength and ManualZeroCalibration in addition to power and
            // pedal data; POWERTAP_P1S also lists CrankLength.
            case _2INPOWER:
                return new CapabilityType[]{
                        CapabilityType.CrankLength,
                        CapabilityType.BikePower,
                        CapabilityType.BikePedalPowerBalance,
                        CapabilityType.BikePedalPowerContribution,
                        CapabilityType.BikeDeadSpotAngles,
                        CapabilityType.BikeExtremeMagnitudes,
                        CapabilityType.CrankRevs,
                        CapabilityType.ManualZeroCalibration
                };
            case POWER2MAX_NG:
                return new CapabilityType[]{
                        CapabilityType.BikePower,
                        CapabilityType.BikePedalPowerBalance,
                        CapabilityType.BikePedalSmoothness,
                        CapabilityType.BikeTorqueEffectiveness,
                        CapabilityType.CrankRevs,
                        CapabilityType.ManualZeroCalibration
                };
            case POWERTAP_P1S:
                return new CapabilityType[]{
                        CapabilityType.BikePower,
                        CapabilityType.CrankRevs,
                        CapabilityType.CrankLength
                };
            // ManualZeroCalibration appears here as well as in _2INPOWER, POWER2MAX_NG and
            // GARMIN_VECTOR_3.
            case VIIIIVA_4IIII_PRECISION_PM:
                return new CapabilityType[]{
                        CapabilityType.BikePower,
                        CapabilityType.BikeTorque,
                        CapabilityType.ManualZeroCalibration,
                        CapabilityType.CrankRevs
                };
            case WAHOO_KICKR_CLIMB:
                return new CapabilityType[]{
                        CapabilityType.DeviceInfo,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion
                };
            // The three ASSIOMA product types fall through to one shared list containing BikePower
            // only.
            case ASSIOMA_PM_UNO:
            case ASSIOMA_PM_LEFT:
            case ASSIOMA_PM_RIGHT:
                return new CapabilityType[]{
                        CapabilityType.BikePower
                };
            case TACX_NEO:
                return new CapabilityType[]{
                        CapabilityType.WheelRevs,
                        CapabilityType.CrankRevs
                };
            case ELITE_DIRETO:
                return new CapabilityType[]{
                        CapabilityType.WheelRevs,
                        CapabilityType.CrankRevs
                };
            case WAHOO_HEADWIND:
                return new CapabilityType[]{
                        CapabilityType.DeviceInfo,
                        CapabilityType.FirmwareVersion,
                        CapabilityType.Headwind
                };
            // This list matches WAHOO_KICKR except that BikePower is absent.
            case WAHOO_KICKR_CORE:
                return new CapabilityType[]{
                        CapabilityType.WheelRevs,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                        CapabilityType.Kickr,
                        CapabilityType.SpinDown,
                        CapabilityType.DeviceInfo,
                        CapabilityType.BikeTorque,
                        CapabilityType.Connection,
                        CapabilityType.Battery,
                        CapabilityType.FirmwareDebug,
                        CapabilityType.CalibrationStatus,
                        CapabilityType.KickrCfg
                };
            case PIONEER_PM:
                return new CapabilityType[]{
                        CapabilityType.BikePower,
                        CapabilityType.PioneerPedalMonitor
                };
            // KickrBike is listed first and occurs in no other list; the rest repeats WAHOO_KICKR
            // without KickrCfg.
            case WAHOO_KICKR_BIKE:
                return new CapabilityType[]{
                        CapabilityType.KickrBike,
                        CapabilityType.WheelRevs,
                        CapabilityType.BikePower,
                        CapabilityType.FirmwareUpgrade,
                        CapabilityType.FirmwareVersion,
                        CapabilityType.Kickr,
                        CapabilityType.SpinDown,
                        CapabilityType.DeviceInfo,
                        CapabilityType.BikeTorque,
                        CapabilityType.Connection,
                        CapabilityType.Battery,
                        CapabilityType.FirmwareDebug,
                        CapabilityType.CalibrationStatus
                };
            case GARMIN_VECTOR_3:
                return new CapabilityType[]{
                        CapabilityType.BikePower,
                        CapabilityType.ManualZeroCalibration,
                        CapabilityType.Battery
                };
            case GENERIC_BIKE_RADAR:
                return new CapabilityType[]{
                        CapabilityType.BikeRadar
                };
            case GENERIC_LEV:
                return new CapabilityType[]{
                        CapabilityType.Lev
                };
            // Any product type with no case above lands here.
            default:
                // Once Log.assert_ has been called with the product type and returns, an empty
                // array is returned. getCapabilities then caches an empty set for that type.
                Log.assert_(productType);
                return new CapabilityType[0];
        }
    }
}
