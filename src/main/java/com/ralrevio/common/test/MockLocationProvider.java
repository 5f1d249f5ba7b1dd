/*
 * Simulates a moving device for testing by registering an Android test location provider and
 * pushing fixes to it. start() sets up the provider and posts the runnable on mHandler. Each run,
 * one POLL apart, computes a position east of LAT0/LON0, derives speed and elevation from the step
 * since the previous fix, pushes the fix and reposts itself until stop() removes it. The broadcast
 * receiver is a second path that pushes a location taken from an intent's extras. mContext acts as
 * the started flag: start, stop and pushLocation check it, and release() needs it set.
 */
package com.ralrevio.common.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import com.ralrevio.common.datatypes.Angle;
import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;

import java.lang.reflect.Method;

/**
 * Pushes simulated locations to a test location provider, moving east at an approximate speed and
 * cycling the elevation up, down and flat.
 */
public class MockLocationProvider
{
    public final static Logger L = new Logger("MockLocationProvider");
    
    /**
     * At 10 km/h (about 2.78 m/s), each one-second poll moves the fix about 2.78 m east.
     */
    public final static Speed APPROX_SPEED = Speed.fromKilometersPerHour(10);
    
    public final static TimePeriod POLL = TimePeriod.fromMilliseconds(1000);

    public final static double LAT0 = -27.474680;
    public final static double LON0 = 153.030163;
    
    /**
     * Intent action that the broadcast receiver acts on; intents with any other action are
     * ignored.
     */
    public final static String MOCK_LOCATION = "MOCK_LOCATION";
    
    /**
     * Non-null only between start() and stop(); it is the guard both of them test.
     */
    public Context mContext = null;
    
    public String providerName;
    
    public boolean elevationUp = false;
    public double elevationMeters = 0;
    
    private double deltaLonDegPerSec(Speed speed)
    {
        // Converts m/s into degrees of longitude per second with a fixed factor, e.g. 2.78 m/s ×
        // 0.00000898 ≈ 0.000025 degrees per second.
        return speed.asMetersPerSecond() * 0.00000898; // Approx degrees per meter
    }
    
    public void start(Context context, String provider)
    {
        if (mContext == null)
        {
            // providerName and mContext are set before release(), which uses both to remove any
            // earlier test provider of that name and unregister the receiver.
            this.providerName = provider;
            
            L.i("start");
            mContext = context;
            
            release();
            
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            
            // Positional flags: no network, satellite or cell requirement, no monetary cost, no
            // altitude support, speed and bearing supported, power requirement 0, accuracy 5.
            locationManager.addTestProvider(providerName, false, false, false, false, false, true, true, 0, 5);
            locationManager.setTestProviderEnabled(providerName, true);
            
            // Both times start at now, so the first run measures elapsed time and its speed period
            // from start().
            startTimeMs = lastTimeMs = TimeInstant.nowMs();
            lastLocation = newLocation(LAT0, LON0);
            
            mHandler.postDelayed(runnable, POLL.asMilliseconds());
        }
        else
        {
            L.e("start already started");
        }
    }
    
    public void stop()
    {
        if (mContext != null)
        {
            L.i("stop");
            release();
            mContext = null;
            
            // Removing the pending run ends the loop; otherwise the runnable would keep reposting
            // itself.
            mHandler.removeCallbacks(runnable);
        }
        else
        {
            L.i("stop already stopped");
        }
    }
    
    public final Handler mHandler = new Handler();
    public long startTimeMs;
    public long lastTimeMs;
    public Location lastLocation = null;
    
    public final Runnable runnable = new Runnable()
    {
        public long pollCount = 0;
        
        @Override
        public void run() 
        {
            long nowMs = TimeInstant.nowMs();
            
            // Elapsed wall time since start, so longitude follows real time rather than the number
            // of polls.
            double elapsedS = (nowMs - startTimeMs)/1000d;
            
            double lon = LON0 + deltaLonDegPerSec(APPROX_SPEED) * elapsedS;
            
            Location newLocation = newLocation(LAT0, lon);

            Distance dist = Distance.fromMeters(Math.abs(newLocation.distanceTo(lastLocation)));
            
            nowMs = TimeInstant.nowMs();
            
            // Speed is the distance from the previous fix over the milliseconds since the previous
            // run.
            Speed speed = Speed.fromDistance(dist, TimePeriod.fromMilliseconds(nowMs - lastTimeMs));
            
            // tick cycles through 0..179: polls 0-59 climb at 5 degrees, 60-119 descend at 5
            // degrees, and 120-179 stay flat.
            long tick = pollCount % 180;
            
            Angle angle = (tick < 60) ? Angle.fromDegrees(5) : 
                          (tick < 120) ? Angle.fromDegrees(-5) : Angle.fromDegrees(0);
            
            // Rise over this step: tan(5°) ≈ 0.0875 × about 2.78 m ≈ 0.24 m per poll, about 14.6 m
            // over 60 polls, which the descent then takes back.
            double deltaElevation = Math.tan(angle.asRadians()) * dist.asMeters();
            
            elevationMeters += deltaElevation;
            
            pushLocation(LAT0, lon, elevationMeters, speed.asMps());
            
            // Reposting keeps the loop running at about POLL intervals until stop() removes it.
            mHandler.postDelayed(runnable, POLL.asMilliseconds());
            
            pollCount ++;
            
            // Kept so the next run measures its step and its time period from this one.
            lastLocation = newLocation;
            lastTimeMs = nowMs;
        }
    };
    
    public static Location newLocation(double lat, double lon)
    {
        Location newLocation = new Location("" + LAT0 + LON0);
        newLocation.setLatitude(lat);
        newLocation.setLongitude(lon);
        return newLocation;
    }
    
    private void pushLocation(double lat, double lon, double elevation, double speed)
    {
        // Pushes are dropped with an error log once stopped, so neither a late run nor a broadcast
        // reaches the LocationManager.
        if (mContext != null)
        {
            L.i("pushLocation", lat, lon, elevation, speed);
            
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            
            Location newLocation = new Location(providerName);
            newLocation.setLatitude(lat);
            newLocation.setLongitude(lon);
            newLocation.setAltitude(elevation);
            newLocation.setTime(TimeInstant.nowMs());
            // Fixed 30 m accuracy on every pushed fix.
            newLocation.setAccuracy(30); // m
            newLocation.setSpeed((float) speed); // m/s
            
            try 
            {
                // makeComplete is looked up and called by reflection; if that fails, the stack
                // trace is printed and the fix is still pushed.
                Method mMakeComplete = Location.class.getMethod("makeComplete");
                if (mMakeComplete != null)
                    mMakeComplete.invoke(newLocation);
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
            }
            
            locationManager.setTestProviderLocation(providerName, newLocation);
        }
        else
        {
            L.e("pushLocation not started", lat, lon);
        }
    }
    
    public final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() 
    {
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            if (intent.getAction().equals(MOCK_LOCATION)) 
            {
                // Missing extras read as 0.
                float lon = intent.getFloatExtra("lon", 0);
                float lat = intent.getFloatExtra("lat", 0);
                float speed = intent.getFloatExtra("speed", 0);
                float elevation = intent.getFloatExtra("elevation", 0);

                L.i("onReceive", MOCK_LOCATION, lat, lon, elevation, speed);
                
                pushLocation(lat, lon, elevation, speed);
            }
        }
    };

    // Lifecycle
    // ================================================================================

    private void release()
    {
        // Removing a provider that isn't there throws IllegalArgumentException, and unregistering
        // a receiver that isn't registered does too; both are swallowed so release() works in any
        // state.
        try 
        {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeTestProvider(providerName);
        } 
        catch (IllegalArgumentException e) 
        {
        }
        
        try 
        {
            mContext.unregisterReceiver(mBroadcastReceiver);
        } 
        catch (IllegalArgumentException  e) 
        {
        }
   }
}
