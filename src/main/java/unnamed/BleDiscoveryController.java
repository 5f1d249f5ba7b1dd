/*
 * Runs Bluetooth LE equipment discovery on behalf of an activity. init() binds the activity as
 * both the device listener and the network listener. startDiscovery() then checks that the GPS
 * location provider is on. If it is on, it announces the BTLE network and starts a BleManager scan
 * that reports through a DiscoveryScanCallback. If it is off, it only shows a dialog that links to
 * the location settings. stopDiscovery() and release() undo this in the reverse order. Call init()
 * before startDiscovery(), or the started and stopped notifications are skipped because both
 * listeners are still null.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;

public class BleDiscoveryController extends ConnectionHandler {

   /**
    * Null until a startDiscovery call finds location enabled; stopDiscovery checks for null before
    * stopping it.
    */
   public BleManager discoverer;
   /**
    * Assigned by init() from the activity and cleared by release(); may be null, so every use is
    * null-checked.
    */
   public NetworkListener discoveryListener;
   public DeviceListener deviceListener;

   public final Equipment.DeviceType2 deviceType;


    public BleDiscoveryController(Activity context, Equipment.DeviceType2 deviceType) {
        super(context);
        new ArrayList<>();
        this.deviceType = deviceType;
        Log.d("ALEXFS", "constructor discovery");
    }


    @Override
    public void init() {
        // When the activity has already been collected, both listeners keep their previous values,
        // which are null before the first init.
        if (activityRef.get() == null) return;

        // The cast fails unless the activity implements the listener, and a new ClassCastException
        // carries a message built from the activity.
        try {
            deviceListener = (DeviceListener) activityRef.get();
        }catch (ClassCastException e){
            throw new ClassCastException(StringHelpers.buildMessage(activityRef.get(), new StringBuilder(), " must implement OnDeviceDiscoveredListener"));
        }
        try {
            discoveryListener = (NetworkListener) activityRef.get();
        }catch (ClassCastException e){
            throw new ClassCastException(StringHelpers.buildMessage(activityRef.get(), new StringBuilder(), " must implement OnDiscoveryListener"));
        }
    }

    @Override
    public void startDiscovery() {
        Log.d("ALEXFS", "startDiscovery");
        if (activityRef == null) {
            Log.d("ALEXFS", "!init or mactivity null " + activityRef);
            return;
        }
        // Only the GPS provider is checked, so a device with only network location enabled counts
        // as location off.
        LocationManager locationManager = (LocationManager) activityRef.get().getSystemService(Context.LOCATION_SERVICE);
        boolean locationActive = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean locationProviderEnabled = locationActive;
        // In this branch no scan starts and no listener is told anything; after the user enables
        // location, startDiscovery has to be called again.
        if (!locationProviderEnabled) {
            Log.d("ALEXFS", "Wahoo discovery location not enabled");
            AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
            builder.setCancelable(false)
                   .setTitle(activityRef.get().getString(R.string.dialog_gps_required_title))
                   .setMessage(activityRef.get().getString(R.string.dialog_gps_required_message))
                   .setPositiveButton(activityRef.get().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activityRef.get().startActivity(intent);
                       }
                   })
                   .setNegativeButton(activityRef.get().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) { }
                   })
                   .show();
        } else {
            // The listener hears that the network started before the scanner exists and before
            // scanning begins.
            if (discoveryListener != null) discoveryListener.onNetworkStarted(Equipment.ConnectionType.BTLE);
            Log.d("ALEXFS", "start discovery fitshow");
            // Each successful call creates a new scanner, and the field then refers only to the
            // newest one, which is the one stopDiscovery stops.
            this.discoverer = new BleManager(activityRef.get(), new DiscoveryScanCallback(this));
            this.discoverer.startScanning();
        }
    }


    @Override
    public void release() {
        Log.d("ALEXFS", "Fitshow discovery stop");
        // stopDiscovery runs before the listeners are cleared, so onNetworkStopped still reaches
        // the listener during release.
        stopDiscovery();
        deviceListener = null;
        discoveryListener = null;
    }

    @Override
    public void stopDiscovery() {
        Log.d("SAMATEL", "WAHOO StopDiscovery");
        // The stop notification is sent even when no scan was ever started.
        if(discoveryListener != null) {
            discoveryListener.onNetworkStopped(Equipment.ConnectionType.BTLE);
        }
        if(discoverer != null) {
            discoverer.stopScanning();
        }
    }
}
