/*
 * Wraps Android GPS location updates so the rest of the program can read the latest fix and speed,
 * or be told of each new one. start registers mLocationListener with the GPS provider and records
 * the context in ML. Each onLocationChanged call builds a speed sample and a Data sample with one
 * shared timestamp, stores both in ML under its lock, and posts them to two listener sets on
 * mCallbackHandler. stop clears the context, empties both listener sets and unregisters the
 * listener. Two static helpers query the last known location and provider state without needing an
 * instance.
 */
package com.ralrevio.connector;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.GeoLocation;
import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.threading.Handler;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.SpeedProvider;

import java.util.concurrent.CopyOnWriteArraySet;

public class GpsConnector implements SpeedProvider {
    public static final Logger L = new Logger("GpsConnector");

    /**
     * One GPS sample holding the raw Location and a GeoLocation converted once at construction;
     * its timestamp comes from the caller, which in onLocationChanged is the current time rather
     * than the fix's own time.
     */
    public static class Data extends CapabilityData {
        @NonNull
        public final Location location;
        @NonNull
        public final GeoLocation geoLocation;

        public Data(long timestampMs, @NonNull Location location) {
            super(timestampMs);
            this.location = location;
            this.geoLocation = GeoLocation.fromAndroidLocation(location);
        }

        @NonNull
        public Distance getAccuracy() {
            return Distance.fromMeters(location.getAccuracy());
        }

        @NonNull
        public GeoLocation getGeoLocation() {
            return geoLocation;
        }

        @NonNull
        public Location getLocation() {
            return location;
        }

        @NonNull
        public Speed getSpeed() {
            return Speed.fromMps(location.getSpeed());
        }

        /**
         * Location accuracy is a radius in meters where smaller is better, so with maxAccuracy 10
         * m an accuracy of 8 m passes and 12 m fails; a location with no accuracy reports 0.0 and
         * so always passes.
         */
        public boolean isAccurate(@NonNull Distance maxAccuracy) {
            return (location.getAccuracy() <= maxAccuracy.asMeters());
        }
    }

    public interface Listener {

        void onGpsData(@NonNull Data data);
    }

    //  PUBLIC STATIC METHODS
    ///////////////////////////////////////////////////////////////////////////

    public static Location getLastKnownLocation(@NonNull Context context) {
        // Returns null when there is no LocationManager or neither location permission is granted;
        // otherwise asks the passive provider, which reports a fix some provider already cached
        // without starting a new one, and may itself return null.
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }

        // Runtime permission checks exist only from API 23; either fine or coarse permission is
        // enough, and the method bails out only when both are missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        return locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
    }

    /**
     * True when either the GPS or the network provider is enabled; each query is caught on its
     * own, so one that throws counts as disabled without stopping the other check.
     */
    public static boolean isLocationServicesEnabled(@NonNull Context context) {
        boolean gps_enabled = false;
        boolean network_enabled = false;

        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                L.e("isLocationServicesEnabled GPS_PROVIDER", e);
            }

            try {
                network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception e) {
                L.e("isLocationServicesEnabled NETWORK_PROVIDER", e);
            }
        }

        return gps_enabled || network_enabled;
    }

    //  PUBLIC METHODS
    ///////////////////////////////////////////////////////////////////////////

    @NonNull
    public GpsConnector addListener(@NonNull Listener l) {
        // The set ignores duplicates, so adding the same listener twice still yields one callback
        // per sample; returning this allows chained calls.
        mGpsDataListeners.add(l);
        return this;
    }

    @Nullable
    public Data getGpsData() {
        // Null until the first fix arrives; the sample is not cleared by stop, so the last one
        // stays readable afterwards.
        synchronized (ML) {
            return ML.gpsData;
        }
    }

    @Nullable
    @Override
    public SpeedProvider.Data getSpeedData() {
        synchronized (ML) {
            return ML.gpsSpeedData;
        }
    }

    public void removeListener(@NonNull Listener l) {
        mGpsDataListeners.remove(l);
    }

    public boolean start(@NonNull Context context) {
        synchronized (ML) {
            // A non-null context is the started flag, so a second start returns true without
            // registering again, even if given a different context.
            if (ML.context != null) {
                L.i("start already started");
                return true;
            }

            L.i("start");

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                L.e("start no LocationManager");
                return false;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                L.e("start no permissions");
                return false;
            }

            // Zero minimum time and distance ask for every fix the GPS provider produces;
            // callbacks are delivered on the Looper of the thread that calls start.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);

            // The context is stored only after registration, so a failed start leaves the
            // connector stopped and a later start can try again.
            ML.context = context;
            return true;
        }
    }

    public void stop() {
        final Context context;

        synchronized (ML) {
            if (ML.context == null) {
                L.i("stop already stopped");
                return;
            }

            L.i("stop");

            // Taking and clearing the context inside the lock means a concurrent second stop sees
            // null and returns, so the unregister steps below run once; they run outside the lock.
            context = ML.context;
            ML.context = null;
        }

        // Both listener sets are emptied, so listeners must be added again after a restart.
        mGpsDataListeners.clear();
        mSpeedProviderListeners.clear();

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            L.e("stop no LocationManager");
            return;
        }

        // When both permissions are now missing, it returns before calling removeUpdates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            L.e("stop no permissions");
            return;
        }

        locationManager.removeUpdates(mLocationListener);
    }

    //  SpeedProvider IMPLEMENTATION
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void addListener(@NonNull SpeedProvider.Listener l) {
        mSpeedProviderListeners.add(l);
    }

    @Override
    public void removeListener(@NonNull SpeedProvider.Listener l) {
        mSpeedProviderListeners.remove(l);
    }

    //  PRIVATE METHODS
    ///////////////////////////////////////////////////////////////////////////

    private void notifyGpsData(@NonNull final Data data) {
        L.v("notifyGpsData", data);
        // Skips posting a task when nobody is listening.
        if (mGpsDataListeners.isEmpty()) {
            return;
        }

        // Listeners run on mCallbackHandler rather than on the location callback thread; iterating
        // a copy-on-write set walks a snapshot, so a listener may add or remove listeners during
        // its callback.
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener l : mGpsDataListeners) {
                    l.onGpsData(data);
                }
            }
        });
    }

    private void notifyGpsSpeedData(@NonNull final SpeedProvider.Data data){
        L.v("notifyGpsSpeedData", data);
        if (mSpeedProviderListeners.isEmpty()) {
            return;
        }

        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SpeedProvider.Listener l : mSpeedProviderListeners) {
                    l.onSpeedData(data);
                }
            }
        });
    }


    //  INNER CLASSES
    ///////////////////////////////////////////////////////////////////////////

    public static class MustLock {
        /**
         * Every field here is read and written only while synchronized on the ML instance; a
         * non-null context means the connector is started.
         */
        @Nullable
        public Context context;
        @Nullable
        public GpsConnector.Data gpsData;
        @Nullable
        public SpeedProvider.Data gpsSpeedData;

        private MustLock() {
        }
    }

    //  MEMBERS
    ///////////////////////////////////////////////////////////////////////////

    @NonNull
    public final MustLock ML = new MustLock();

    /**
     * Both notify methods post their listener calls to this handler.
     */
    @NonNull
    public final Handler mCallbackHandler = new Handler(L.getTag());

    @NonNull
    public final CopyOnWriteArraySet<Listener> mGpsDataListeners = new CopyOnWriteArraySet<>();

    @NonNull
    public final CopyOnWriteArraySet<SpeedProvider.Listener> mSpeedProviderListeners = new CopyOnWriteArraySet<>();

    @NonNull
    public final LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            // A null fix is ignored, leaving the stored samples unchanged.
            if (location == null) {
                return;
            }

            synchronized (ML) {
                // Location speed is in meters per second and is 0.0 when the fix carries no speed.
                final Speed speed = Speed.fromMetersPerSecond(location.getSpeed());

                L.d("onLocationChanged", location, speed);

                // One timestamp for both samples lets a speed sample be matched to its Data; the
                // speed sample is stored and posted first.
                final long nowMs = TimeInstant.nowMs();

                // Each sample is stored before it is posted, so a listener that calls getSpeedData
                // or getGpsData sees at least this sample.
                ML.gpsSpeedData = new SpeedProvider.Data(nowMs, speed);
                notifyGpsSpeedData(ML.gpsSpeedData);

                ML.gpsData = new Data(nowMs, location);
                notifyGpsData(ML.gpsData);
            }
        }

        // Status and provider-state callbacks are ignored; only new fixes update the stored
        // samples.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };


}
