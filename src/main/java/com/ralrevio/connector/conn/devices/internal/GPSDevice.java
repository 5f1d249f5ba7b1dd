/*
 * Turns the Android GPS location provider into a connector device that publishes filtered speed,
 * position and accumulated distance to registered Gps listeners. GPSDevice.connect registers the
 * inner GPSHelper for location updates and GPS status callbacks, retrying every two seconds until
 * the provider is enabled and fine location permission is granted. For each fix, GPSHelper checks
 * the satellite count and accuracy, derives a speed from the previous accepted fix, asks the
 * motion detector whether the device is moving, and then builds an immutable GpsData snapshot. The
 * shown methods read and write the mutable per-fix state in the MustLock object ML only inside
 * synchronized(ML). Optional CSV export of fixes and satellites is driven by static paths that are
 * rechecked on every fix.
 */
package com.ralrevio.connector.conn.devices.internal;

import static android.location.LocationManager.GPS_PROVIDER;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.ralrevio.common.android.PermissionChecker;
import com.ralrevio.common.avg.Exp;
import com.ralrevio.common.avg.MovAvg;
import com.ralrevio.common.datatypes.Angle;
import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.CsvLogger;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.threading.Handler;
import com.ralrevio.connector.HardwareConnectorEnums.SensorConnectionState;
import com.ralrevio.connector.capabilities.Capability.CapabilityType;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.Gps;
import com.ralrevio.connector.conn.characteristics.CharacteristicHelper;
import com.ralrevio.connector.conn.connections.params.GPSConnectionParams;
import com.ralrevio.connector.conn.devices.BaseDevice;
import com.ralrevio.connector.packets.Packet;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.StringHelpers;

public class GPSDevice extends BaseDevice implements CharacteristicHelper.Observer {

    public static final String TAG = "GPSDevice";
    /**
     * Formats latitude and longitude with six decimals in the verbose per-fix log line.
     */
    public static final DecimalFormat DF6 = new DecimalFormat("0.000000");

    /**
     * Process-wide CSV paths shared by every GPSDevice; null means export is off. They are only
     * read by checkCsvs at the start of each fix, so a change takes effect at the next location
     * update.
     */
    public static final AtomicReference<String> sFixCsvPath = new AtomicReference<>();
    public static final AtomicReference<String> sSatCsvPath = new AtomicReference<>();

    /**
     * Passing null for a path closes that logger on the next fix. A different non-null path while
     * a logger is already open is not picked up, because checkCsvs only opens when no logger
     * exists; the path must first be cleared and a fix processed.
     */
    public static void setCsvExportPaths(String fix, String sat) {
        Log.v(TAG, "setCsvExportPaths", fix, sat);
        sFixCsvPath.set(fix);
        sSatCsvPath.set(sat);
    }

    // ///////////////////////////////////////////////////////////////////////
    // GPSHelper
    // ///////////////////////////////////////////////////////////////////////

    public class GPSHelper extends CharacteristicHelper implements Gps, GpsStatus.Listener, LocationListener {

        /**
         * A copy-on-write set lets the notify loops iterate while other threads add or remove
         * listeners, and it ignores duplicate registrations. Notifications sent from
         * onLocationChanged run on the callback thread while ML is held.
         */
        public final Set<Gps.Listener> mGpsListeners = new CopyOnWriteArraySet<>();

        /**
         * Serves both as the holder of all mutable fix state and as the monitor that guards it.
         */
        public final MustLock ML;

        /**
         * Groups every field that must be touched only while synchronized on this instance.
         */
        public class MustLock {

            /**
             * Its add method receives the raw provider speed, the bearing between fixes and the
             * accuracy, and returns whether the device counts as moving.
             */
            public final GPSMotionDetectorSM motionDetector;

            /**
             * Smoothed location-derived speed, returned by getBestSpeed whenever the location
             * source is selected.
             */
            public final Exp locationSpeedExpFilter = new Exp(0.75);

            /**
             * Both 20 s averages are fed with the elapsed-realtime fix time in ms and are reset
             * together in getBestSpeed, so their time ranges stay aligned.
             */
            public final MovAvg locationSpeedMAFilter20s = new MovAvg(20000);

            public final MovAvg gpsSpeedMAFilter20s = new MovAvg(20000);

            /**
             * Set true after a GpsData is published and cleared when a fix fails the satellite or
             * accuracy threshold, so listeners receive one accuracy-lost call per transition.
             */
            public boolean gpsAccurate = false;

            /**
             * The last fix that passed both thresholds, including fixes later rejected as
             * duplicate, out-of-order or a jump; null until the first such fix.
             */
            public Location lastLocation;

            /**
             * Grows only by distances covered while the motion detector reports movement.
             */
            public double accumMeters;

            /**
             * Grows by the elapsed time of every published fix, moving or not, so the accumulation
             * period includes stationary time.
             */
            public double accumSeconds;

            /**
             * Passed back into getGpsStatus so the location manager can refill the same object.
             */
            public GpsStatus gpsStatus;

            /**
             * Latest published snapshot; null until the first fix with a valid predecessor.
             */
            public Gps.Data gpsData;

            /**
             * Starts as CONNECTING, which lets the first connect call pass its disconnected check.
             */
            public SensorConnectionState state = SensorConnectionState.CONNECTING;

            /**
             * Sticky speed-source choice, kept while the averages cover too little time to
             * compare.
             */
            public boolean useGpsSpeed = true;

            /**
             * Either logger is null while export is off or when opening it failed.
             */
            public CsvLogger fixCsv;

            public CsvLogger satCsv;

            /**
             * Reads the motion detector's horizontal accuracy threshold and its good and bad
             * motion speed thresholds from the connection parameters.
             */
            public MustLock(GPSConnectionParams p) {
                final double horAccM_Good = p.getMotionDetector_HorAccM_Good();
                final double motionSpeedMps_Good = p.getMotionDetector_MotionSpeedMps_Good();
                final double motionSpeedMps_Bad = p.getMotionDetector_MotionSpeedMps_Bad();

                motionDetector = new GPSMotionDetectorSM(
                        horAccM_Good, motionSpeedMps_Good, motionSpeedMps_Bad);
            }
        }

        public GPSHelper(CharacteristicHelper.Observer observer, GPSConnectionParams p) {
            super(observer);
            ML = new MustLock(p);
        }

        /**
         * Packets are not used here; location data arrives through the LocationListener callbacks.
         */
        @Override
        public void processPacket(Packet packet) {
        }

        /**
         * Chooses between the GPS-reported speed and the speed derived from consecutive
         * locations, comparing their 20 second averages.
         */
        private double getBestSpeed(final double gpsSpeed, final double locationSpeed,
                final double accuracyM, final long fixTimeMs) {
            // All three filters take every sample before any branch runs, so the exponential
            // filter stays current even when the averages are reset.
            synchronized (ML) {
                ML.locationSpeedExpFilter.add(locationSpeed);
                ML.locationSpeedMAFilter20s.add(fixTimeMs, locationSpeed);
                ML.gpsSpeedMAFilter20s.add(fixTimeMs, gpsSpeed);

                // A near-stationary provider speed (below 0.1 m/s) or accuracy worse than 4 m
                // clears both 20 s averages and returns the raw provider speed, restarting the
                // comparison window. For example, gpsSpeed 0.05 resets; gpsSpeed 3.0 with accuracy
                // 6 m also resets.
                if (gpsSpeed < 0.1d || accuracyM > 4d) {
                    // Speed close to zero
                    Log.v(TAG, "getBestSpeed Speed close to zero, use gps speed");
                    ML.locationSpeedMAFilter20s.reset();
                    ML.gpsSpeedMAFilter20s.reset();
                    return gpsSpeed;
                }

                // Until the GPS average spans 15000 ms since the last reset, the previous choice
                // is kept; useGpsSpeed is not changed here.
                if (ML.gpsSpeedMAFilter20s.timeRangeMs() < 15000) {
                    // Short time since last reset, use last speed source
                    Log.v(TAG, "getBestSpeed Short time since last reset, use last speed source");

                    return ML.useGpsSpeed ? gpsSpeed : ML.locationSpeedExpFilter.get();
                }

                final double gpsSpeed20s = ML.gpsSpeedMAFilter20s.avg(1d);
                final double locationSpeed20s = ML.locationSpeedMAFilter20s.avg(1d);

                // Relative error of the provider average against the location average. For
                // example, 9.0 against 10.0 m/s gives -10%, so the location speed is used; 9.8
                // against 10.0 gives -2%, and any positive error selects the GPS speed. If the
                // location average is 0, the result is infinite or NaN, and neither is below -5,
                // so the GPS speed is chosen.
                final double speedErrorPct = (gpsSpeed20s - locationSpeed20s) / locationSpeed20s * 100d;

                if (speedErrorPct < -5d) {
                    // Speed estimated from location much faster then gps speed
                    Log.v(TAG, "getBestSpeed", "speed error:" + speedErrorPct,
                            "larger then 5%, use speed from locations");
                    ML.useGpsSpeed = false;
                    return ML.locationSpeedExpFilter.get();
                } else {
                    Log.v(TAG, "getBestSpeed", "speed error:" + speedErrorPct,
                            "below 5%, use speed from gps sample");
                    ML.useGpsSpeed = true;
                    return gpsSpeed;
                }
            }
        }

        /**
         * Returns the shared status object that onGpsStatusChanged refills in place.
         */
        public GpsStatus getGpsStatus() {
            synchronized (ML) {
                return ML.gpsStatus;
            }
        }

        // ///////////////////////////////////////////////////////////////////////
        // Gps Interface
        // ///////////////////////////////////////////////////////////////////////

        @Override
        public void addListener(Gps.Listener listener) {
            mGpsListeners.add(listener);
        }

        @Override
        public void clearListeners() {
            mGpsListeners.clear();
        }

        @Override
        public Gps.Data getGpsData() {
            synchronized (ML) {
                return ML.gpsData;
            }
        }

        @Override
        public boolean isGpsAccurate() {
            synchronized (ML) {
                return ML.gpsAccurate;
            }
        }

        @Override
        public void removeListener(Gps.Listener listener) {
            mGpsListeners.remove(listener);
        }

        /**
         * Calls listeners synchronously in iteration order; when called from onLocationChanged
         * this happens while ML is held.
         */
        public void notifyGpsData(Gps.Data gpsData) {
            Log.v(TAG, "notifyGpsData", gpsData);
            for (Gps.Listener gpsListener : mGpsListeners) {
                gpsListener.onGpsData(gpsData);
            }
        }

        /**
         * Called only on the transition from accurate to inaccurate in onLocationChanged.
         */
        public void notifyGpsAccuracyLost() {
            Log.v(TAG, "notifyGpsAccuracyLost");
            for (Gps.Listener gpsListener : mGpsListeners) {
                gpsListener.onGpsAccuracyLost();
            }
        }

        // ///////////////////////////////////////////////////////////////////////
        // Gps.Status Interface
        // ///////////////////////////////////////////////////////////////////////

        @SuppressLint("MissingPermission")
        @Override
        public void onGpsStatusChanged(int event) {
            // The event type is ignored and the status is refreshed on every event. If the call
            // throws, the previous status object stays in place.
            synchronized (ML) {
                try {
                    ML.gpsStatus = mLocationManager.getGpsStatus(ML.gpsStatus);
                } catch (Exception e) {
                    Log.e(TAG, "onGpsStatusChanged Exception", e);
                    e.printStackTrace();
                }
            }
        }

        // ///////////////////////////////////////////////////////////////////////
        // LocationListener Interface
        // ///////////////////////////////////////////////////////////////////////

        @Override
        public void onLocationChanged(Location location) {
            // Null fixes are dropped without changing any state.
            if (location == null) {
                return;
            }

            // Provider wall-clock time, used only as the CSV time column. The speed filters use
            // the monotonic elapsed-realtime clock further down.
            final long fixTimeMs = location.getTime();
            // Connection parameters are read outside the lock; their thresholds are applied below.
            final GPSConnectionParams gpsConnectionParams = getGPSConnectionParams();

            synchronized (ML) {

                // Java monitors are reentrant, so checkCsvs can take ML again from inside this
                // block.
                checkCsvs();

                // Counts satellites marked as used in the fix in the latest status snapshot, and
                // stays 0 if no status has arrived yet. A CSV row is written for every listed
                // satellite, whether used or not.
                int numSats = 0;

                if (ML.gpsStatus != null) {
                    for (GpsSatellite gpsSatellite : ML.gpsStatus.getSatellites()) {
                        final boolean usedInFix = gpsSatellite.usedInFix();
                        if (usedInFix) {
                            numSats++;
                        }

                        if (ML.satCsv != null) {
                            ML.satCsv.setCell("time", fixTimeMs);
                            ML.satCsv.setCell("prn", gpsSatellite.getPrn());
                            ML.satCsv.setCell("az", gpsSatellite.getAzimuth());
                            ML.satCsv.setCell("el", gpsSatellite.getElevation());
                            ML.satCsv.setCell("snr", gpsSatellite.getSnr());
                            ML.satCsv.setCell("used", usedInFix);
                            ML.satCsv.newLine();
                        }
                    }
                }

                // Prefer the number of satellites from the location extras, if present.
                if (location.getExtras() != null) {
                    // The extras value replaces the counted number, and the counted number is the
                    // default when the key is absent.
                    numSats = location.getExtras().getInt("satellites", numSats);
                }

                final double latitudeDegrees = location.getLatitude();
                final double longitudeDegrees = location.getLongitude();
                final double altitudeMeters = location.getAltitude();
                final float accuracyMeters = location.getAccuracy();
                final float bearingAngleDeg = location.getBearing();
                final float gpsSpeedMps = location.getSpeed();

                // The fix row is written before the threshold checks, so rejected fixes also
                // appear in the CSV.
                if (ML.fixCsv != null) {
                    ML.fixCsv.setCell("time", fixTimeMs);
                    ML.fixCsv.setCell("lat", latitudeDegrees);
                    ML.fixCsv.setCell("lon", longitudeDegrees);
                    ML.fixCsv.setCell("alt", altitudeMeters);
                    ML.fixCsv.setCell("acc", accuracyMeters);
                    ML.fixCsv.setCell("bearing", bearingAngleDeg);
                    ML.fixCsv.setCell("speed", gpsSpeedMps);
                    ML.fixCsv.setCell("satellites", numSats);
                    ML.fixCsv.newLine();
                }

                if (Log.isv()) {
                    Log.v(TAG,
                            "onLocationChanged time=" + fixTimeMs
                            + " latDeg= " + DF6.format(latitudeDegrees)
                            + " lonDeg= " + DF6.format(longitudeDegrees)
                            + " altMeters=" + altitudeMeters
                            + " accMeters=" + accuracyMeters
                            + " bearingDeg=" + bearingAngleDeg
                            + " gpsSpeedMps=" + gpsSpeedMps
                            + " numSats=" + numSats);
                }

                final int minNumberOfSatellites = gpsConnectionParams.getMinNumberOfSatellites();

                // A negative minimum disables the check. With a minimum of 4 and 3 satellites the
                // fix is rejected; lastLocation is not updated, so the next accepted fix measures
                // from the older one.
                if (minNumberOfSatellites >= 0 && numSats < minNumberOfSatellites) {
                    Log.w(TAG, "onLocationChanged insufficient number of sats act=", numSats,
                            "min=", minNumberOfSatellites);

                    // Listeners hear accuracy loss only when the flag was set, not on every
                    // rejected fix.
                    if (ML.gpsAccurate) {
                        ML.gpsAccurate = false;
                        notifyGpsAccuracyLost();
                    }
                    return;
                }

                final float minAccuracyMeters = gpsConnectionParams.getMinAccuracyMeters();

                // Zero or a negative value disables the check. With a minimum of 20 m, a reported
                // accuracy of 25 m rejects the fix in the same way as a low satellite count.
                if (minAccuracyMeters > 0f && accuracyMeters > minAccuracyMeters) {
                    Log.w(TAG, "onLocationChanged insufficient accuracy act=", accuracyMeters,
                            "min=", minAccuracyMeters);

                    if (ML.gpsAccurate) {
                        ML.gpsAccurate = false;
                        notifyGpsAccuracyLost();
                    }
                    return;
                }

                // The first accepted fix only becomes lastLocation; speed needs two fixes, so
                // nothing is published for it.
                if (ML.lastLocation != null) {
                    final long lastLocationNs = ML.lastLocation.getElapsedRealtimeNanos();
                    final long locationNs = location.getElapsedRealtimeNanos();

                    // Converts elapsed-realtime nanoseconds to seconds; a 1500000000 ns gap gives
                    // 1.5 s.
                    final double elapsedSeconds = (double)(locationNs - lastLocationNs) / 1000000000;

                    // Duplicate or out-of-order fixes are logged and not published, but they still
                    // replace lastLocation below.
                    if (elapsedSeconds <= 0) {
                        if (elapsedSeconds < 0) {
                            Log.e(TAG, "onLocationChanged out-of-order samples", location, ML.lastLocation);
                        } else {
                            Log.e(TAG, "onLocationChanged duplicate samples", location, ML.lastLocation);
                        }
                    } else {

                        final float deltaMeters = ML.lastLocation.distanceTo(location); // meters
                        // For example, 15 m covered in 1.5 s gives 10 m/s.
                        final double locationSpeedMps = deltaMeters / elapsedSeconds; // m/s

                        // Derived speeds of 55 m/s or more count as a position jump. For example,
                        // 100 m in 1 s is rejected, and the new fix still becomes lastLocation.
                        if (locationSpeedMps < 55.0) {
                            // Elapsed-realtime milliseconds, so the moving averages see monotonic
                            // timestamps even if the wall clock changes.
                            final long fixTimeMs2 = locationNs / 1000000;

                            final double bestSpeedMps = getBestSpeed(gpsSpeedMps, locationSpeedMps,
                                    accuracyMeters, fixTimeMs2);

                            // The motion detector gets the bearing between the two fixes, while
                            // the published bearing is the provider's own bearing.
                            final float bearingDegrees = ML.lastLocation.bearingTo(location);
                            // The detector is fed the raw provider speed, not the speed chosen by
                            // getBestSpeed.
                            final boolean moving = ML.motionDetector.add(gpsSpeedMps, bearingDegrees, accuracyMeters);
                            double speedMps;

                            // When not moving, the published speed is forced to 0 and the distance
                            // is not accumulated, but the elapsed time is still added below.
                            if (moving) {
                                speedMps = bestSpeedMps;
                                ML.accumMeters += deltaMeters;
                            } else {
                                speedMps = 0d;
                            }

                            if (Log.isv()) {
                                final String movingStr = moving ? "MOVING" : "NOT_MOVING";
                                final String calcSpdType = ML.useGpsSpeed ? "GPS_SPD" : "LOC_SPD";
                                Log.v(TAG, "onLocationChanged " + movingStr + " " + calcSpdType
                                        + " calcSpd=" + locationSpeedMps
                                        + " deltaSec=" + elapsedSeconds
                                        + " deltaDist=" + deltaMeters);
                            }

                            // The current time is passed both as the capability timestamp and as
                            // the GpsData fix time, so the published fix time is the publish time,
                            // not location.getTime().
                            final long timestampMs = TimeInstant.nowMs();

                            final Distance altitudeVal = Distance.fromMeters(altitudeMeters);
                            final Distance accuracyVal = Distance.fromMeters(accuracyMeters);
                            final Angle bearingVal = Angle.fromDegrees(bearingAngleDeg);

                            final Distance accumulateDistance = Distance.fromMeters(ML.accumMeters);

                            ML.accumSeconds += elapsedSeconds;
                            final TimePeriod accumulatePeriod = TimePeriod.fromSeconds(ML.accumSeconds);

                            ML.gpsData = new GpsData(timestampMs, timestampMs, speedMps, accumulateDistance,
                                    accumulatePeriod, latitudeDegrees, longitudeDegrees, altitudeVal, accuracyVal,
                                    bearingVal, numSats);

                            // Listeners run before gpsAccurate is set, and they still hold ML.
                            notifyGpsData(ML.gpsData);

                            // Only a published fix marks the stream accurate, which arms the next
                            // accuracy-lost notification.
                            ML.gpsAccurate = true;
                        } else {
                            Log.e(TAG, "onLocationChanged location jump", location, ML.lastLocation);
                        }
                    }
                }

                // Reached for every fix that passed both thresholds, whatever the outcome of the
                // speed calculation.
                ML.lastLocation = location;
            }
        }

        /**
         * Reacts only to the GPS provider. Disabling it moves the state to CONNECTING, not
         * DISCONNECTED, so isConnected turns false while connect can still run.
         */
        @Override
        public void onProviderDisabled(String provider) {
            if (provider == null) {
                return;
            }
            if (!provider.equals(GPS_PROVIDER)) {
                return;
            }

            Log.e(TAG, "onProviderDisabled");

            setState(SensorConnectionState.CONNECTING);
        }

        /**
         * Re-enabling the GPS provider reports CONNECTED without calling requestLocationUpdates
         * again.
         */
        @Override
        public void onProviderEnabled(String provider) {
            if (provider == null) {
                return;
            }

            if (!provider.equals(GPS_PROVIDER)) {
                return;
            }

            Log.i(TAG, "onProviderEnabled");

            setState(SensorConnectionState.CONNECTED);
        }

        /**
         * The provider name is logged before filtering, and status values other than the three
         * listed leave the state unchanged.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (provider == null) {
                return;
            }

            Log.i(TAG, "onStatusChanged", provider);

            if (!provider.equals(GPS_PROVIDER)) {
                return;
            }

            switch (status) { // WARNING DEPRECATED
                case LocationProvider.AVAILABLE:
                    Log.i(TAG, "onStatusChanged AVAILABLE");
                    setState(SensorConnectionState.CONNECTED);
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    Log.i(TAG, "onStatusChanged OUT_OF_SERVICE");
                    setState(SensorConnectionState.CONNECTING);
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.i(TAG, "onStatusChanged TEMPORARILY_UNAVAILABLE");
                    setState(SensorConnectionState.CONNECTING);
                    break;
            }
        }

        // ///////////////////////////////////////////////////////////////////////
        // CsvExport
        // ///////////////////////////////////////////////////////////////////////

        public void checkCsvs() {
            // Opens a logger when a path is set and none is open, and closes it when the path is
            // cleared. If build throws, the logger stays null, so the next fix tries to open it
            // again.
            synchronized (ML) {
                String newFixPath = sFixCsvPath.get();
                if (ML.fixCsv != null && newFixPath == null) {
                    Log.v(TAG, "checkCsvs closing", ML.fixCsv);
                    ML.fixCsv.close();
                    ML.fixCsv = null;
                } else if (ML.fixCsv == null && newFixPath != null) {
                    Log.v(TAG, "checkCsvs opening", sFixCsvPath);

                    CsvLogger.Builder b = new CsvLogger.Builder(new File(newFixPath), true);
                    b.addColumn("time");
                    b.addColumn("lat");
                    b.addColumn("lon");
                    b.addColumn("alt");
                    b.addColumn("acc");
                    b.addColumn("bearing");
                    b.addColumn("speed");
                    b.addColumn("satellites");

                    try {
                        ML.fixCsv = b.build();
                    } catch (IOException e) {
                        Log.e(TAG, "checkCsvs IOException", e);
                        e.printStackTrace();
                    }
                }

                String newSatPath = sSatCsvPath.get();
                if (ML.satCsv != null && newSatPath == null) {
                    Log.v(TAG, "checkCsvs closing", ML.satCsv);
                    ML.satCsv.close();
                    ML.satCsv = null;
                } else if (ML.satCsv == null && newSatPath != null) {
                    Log.v(TAG, "checkCsvs opening", sSatCsvPath);

                    CsvLogger.Builder b = new CsvLogger.Builder(new File(newSatPath), true);
                    b.addColumn("time");
                    b.addColumn("prn");
                    b.addColumn("az");
                    b.addColumn("el");
                    b.addColumn("snr");
                    b.addColumn("used");

                    try {
                        ML.satCsv = b.build();
                    } catch (IOException e) {
                        Log.e(TAG, "checkCsvs IOException", e);
                        e.printStackTrace();
                    }
                }
            }
        }

        // ///////////////////////////////////////////////////////////////////////
        // CharacteristicHelper
        // ///////////////////////////////////////////////////////////////////////

        public void registerCapability() {
            // Called on every successful connect attempt, including reconnects.
            registerCapability(CapabilityType.Gps);
        }

        /**
         * DISCONNECTED is set only by disconnect, which also stops the connect retry loop.
         */
        public SensorConnectionState getConnectionState() {
            synchronized (ML) {
                return ML.state;
            }
        }

        /**
         * The value is compared and stored under ML, but the base helper is notified after the
         * lock is released and only when the value actually changed.
         */
        public void setState(SensorConnectionState state) {
            Log.i(TAG, "setState", state);

            boolean stateChanged = false;
            synchronized (ML) {
                if (ML.state != state) {
                    stateChanged = true;
                }
                ML.state = state;
            }

            if (stateChanged) {
                onSensorConnectionStateChanged(state);
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////
    // GpsData
    // ///////////////////////////////////////////////////////////////////////

    public static class GpsData extends CapabilityData implements Gps.Data {

        /**
         * Set from the current time in onLocationChanged, not from the provider fix time.
         */
        public final long fixTimeMs;

        /**
         * Speed chosen by getBestSpeed, or 0 when the motion detector reported no movement.
         */
        public final double speedMps;

        /**
         * Sum of distances between consecutive fixes taken while moving since the helper was
         * created; it is never reset.
         */
        public final Distance accumulatedDistance;

        /**
         * Sum of elapsed seconds over all published fixes, including stationary ones.
         */
        public final TimePeriod accumulationPeriod;

        public final double latitude;

        public final double longitude;

        public final Distance accuracy;

        public final Distance altitude;

        public final Angle bearing;

        public final int numSats;

        /**
         * Altitude comes before accuracy in the arguments, which is the reverse of the field
         * order.
         */
        public GpsData(long timestampMs, long fixTimeMs, double speedMps, Distance accumulatedDistance,
                TimePeriod accumulationPeriod, double latitude, double longitude, Distance altitude,
                Distance accuracy, Angle bearing, int numSats) {
            // The base capability timestamp is the first argument; onLocationChanged passes the
            // same value as fixTimeMs.
            super(timestampMs);
            this.fixTimeMs = fixTimeMs;
            this.speedMps = speedMps;
            this.accumulatedDistance = accumulatedDistance;
            this.accumulationPeriod = accumulationPeriod;
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
            this.altitude = altitude;
            this.bearing = bearing;
            this.numSats = numSats;
        }

        @Override
        public Distance getAccumulatedDistance() {
            return accumulatedDistance;
        }

        @Override
        public TimePeriod getAccumulationPeriod() {
            return accumulationPeriod;
        }

        @Override
        public Distance getAccuracy() {
            return accuracy;
        }

        @Override
        public Distance getAltitude() {
            return altitude;
        }

        @Override
        public Angle getBearing() {
            return bearing;
        }

        /**
         * Wraps the stored millisecond value in a TimeInstant on each call.
         */
        @Override
        public TimeInstant getFixTime() {
            return TimeInstant.fromMs(fixTimeMs);
        }

        @Override
        public long getFixTimeMs() {
            return fixTimeMs;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public int getNumSats() {
            return numSats;
        }

        @Override
        public Speed getSpeed() {
            return Speed.fromMps(speedMps);
        }

        @Override
        public double getSpeedMps() {
            return speedMps;
        }

        /**
         * The fix time and accumulation period are not included in the text.
         */
        @Override
        public String toString() {
            StringBuilder sb = StringHelpers.newBuilderOf("GpsData [");

            sb.append("spd=").append(speedMps);
            sb.append(", dst=").append(accumulatedDistance);
            sb.append(", lat=").append(latitude);
            sb.append(", lon=").append(longitude);
            sb.append(", alt=").append(altitude);
            sb.append(", acc=").append(accuracy);
            sb.append(", bear=").append(bearing);
            sb.append(", sats=");
            return StringHelpers.appendAndToString(sb, numSats, "]");
        }
    }

    // ///////////////////////////////////////////////////////////////////////
    // Member
    // ///////////////////////////////////////////////////////////////////////

    public final LocationManager mLocationManager;

    /**
     * Acts as LocationListener, GpsStatus.Listener and Gps capability at once, so a single object
     * is registered with the location manager and handed to the base device.
     */
    public final GPSHelper mGpsHelper;

    /**
     * The device passes itself as the helper's observer so capability detections are forwarded to
     * the device observer.
     */
    public GPSDevice(Context context, GPSConnectionParams connectionParams, BaseDevice.Observer deviceObserver) {
        super(context, connectionParams, deviceObserver);

        mLocationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        mGpsHelper = new GPSHelper(this, connectionParams);
    }

    /**
     * The cast holds because the constructor accepts only GPSConnectionParams.
     */
    private GPSConnectionParams getGPSConnectionParams() {
        return (GPSConnectionParams)getConnectionParams();
    }

    // ///////////////////////////////////////////////////////////////////////
    // BaseDevice Methods
    // ///////////////////////////////////////////////////////////////////////

    @SuppressLint("MissingPermission")
    public void connect() {
        // Once disconnect has set DISCONNECTED, both direct calls and pending retries return here,
        // which ends the two-second retry loop.
        SensorConnectionState connState = getConnectionState();

        if (connState.isDisconnected() || connState.isDisconnecting()) {
            Log.e(TAG, "connect cannot connect while", connState);
            return;
        }

        boolean connected = false;

        // Both the provider and the fine location permission must be available. If either is
        // missing, or registration throws, the code falls through to the delayed retry.
        final boolean gpsEnabled = mLocationManager.isProviderEnabled(GPS_PROVIDER);
        final boolean permissionGranted = PermissionChecker.has(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        if (gpsEnabled && permissionGranted) {
            try {
                Log.i(TAG, "connect gpsEnabled true permissionGranted true");

                final GPSConnectionParams gpsConnectionParams = getGPSConnectionParams();

                final long minTimeMs = gpsConnectionParams.getMinTimeMs();
                final float minDistanceMeters = gpsConnectionParams.getMinDistanceMeters();

                Log.i(TAG, "connect requestLocationUpdates GPS_PROVIDER minTimeMs=" + minTimeMs,
                        "minDistanceMeter=" + minDistanceMeters);

                // Location updates are delivered to the helper at intervals bounded by the
                // configured minimum time and distance.
                mLocationManager.requestLocationUpdates(GPS_PROVIDER, minTimeMs, minDistanceMeters, mGpsHelper);
                // The status listener feeds the gpsStatus snapshot that onLocationChanged uses to
                // count satellites.
                mLocationManager.addGpsStatusListener(mGpsHelper);

                mGpsHelper.registerCapability();
                mGpsHelper.setState(SensorConnectionState.CONNECTED);

                connected = true;
            } catch (Exception e) {
                Log.e(TAG, "connect Exception", e);
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "connect gpsEnabled", gpsEnabled, "permissionGranted", permissionGranted);
        }

        // Retries on the main handler after 2000 ms and keeps retrying until an attempt succeeds
        // or the state becomes disconnected.
        if (!connected) {
            Log.i(TAG, ">> HANDLER delayed connect");
            Handler.main("GPSHelper").postDelayed(new Runnable() {

                @Override
                public void run() {
                    Log.i(TAG, "<< HANDLER delayed connect");
                    connect();
                }

            }, 2000);

            // The state is set after the retry is posted; setState notifies only if the state was
            // something other than CONNECTING.
            mGpsHelper.setState(SensorConnectionState.CONNECTING);
        }
    }

    @Override
    public void disconnect() {
        Log.i(TAG, "disconnect");

        // Location updates are removed only when the permission is held; the status listener is
        // removed either way.
        if (PermissionChecker.has(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            mLocationManager.removeUpdates(mGpsHelper);
        } else {
            Log.e(TAG, "disconnect missing permission");
        }

        mLocationManager.removeGpsStatusListener(mGpsHelper);

        // DISCONNECTED makes later connect calls and queued retries return early.
        mGpsHelper.setState(SensorConnectionState.DISCONNECTED);
    }

    @Override
    public SensorConnectionState getConnectionState() {
        return mGpsHelper.getConnectionState();
    }

    public GPSHelper getGpsHelper() {
        return mGpsHelper;
    }

    /**
     * The helper is registered with the base device before connect can register the capability and
     * change the state.
     */
    @Override
    public void init() {
        Log.i(TAG, "init");
        registerHelper(mGpsHelper);
        connect();
    }

    @Override
    public void interrupt(String reason) {
        // Pauses only the location updates and asks for them again after 100 ms if the device is
        // still connected. The status listener stays registered, and lastLocation is kept, so the
        // first fix after the pause measures elapsed time across the gap.
        if (isConnected()) {
            Log.i(TAG, "interrupt disconnecting", reason);
            mLocationManager.removeUpdates(mGpsHelper);

            new Handler(TAG).postDelayed(new Runnable() {
                @SuppressLint("MissingPermission")
                @Override
                public void run() {
                    if (isConnected()) {
                        Log.i(TAG, "interrupt reconnecting");

                        final GPSConnectionParams connParams = getGPSConnectionParams();

                        final long minTimeMs = connParams.getMinTimeMs();
                        final float minDistanceM = connParams.getMinDistanceMeters();

                        mLocationManager.requestLocationUpdates(GPS_PROVIDER, minTimeMs, minDistanceM, mGpsHelper);
                    } else {
                        Log.w(TAG, "interrupt not connected");
                    }
                }
            }, 100);
        } else {
            Log.w(TAG, "interrupt not connected", reason);
        }
    }

    @Override
    public boolean isConnected() {
        // CONNECTING, which is set while the provider is disabled or retrying, counts as not
        // connected.
        return getConnectionState().isConnected();
    }

    // ///////////////////////////////////////////////////////////////////////
    // CharacteristicHelper.Observer Methods
    // ///////////////////////////////////////////////////////////////////////

    @Override
    public void onNewCapabilityDetected(CapabilityType capabilityType) {
        // Adds this device to the capability event before passing it to the device observer.
        getObserver().onNewCapabilityDetected(this, capabilityType);
    }

    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public CharacteristicHelper.Observer getHelperObserver() {
        // Returns the same observer that was passed to the helper in the constructor.
        return this;
    }

}
