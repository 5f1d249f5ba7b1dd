/*
 * Opens a companion utility app for a sensor, or that app's Google Play page when it isn't
 * installed, and reports which of the two happened. The connection-based launch closes the sensor
 * connection and passes its product type and parameters to the second launch. That launch picks a
 * package name and store URL from the product type and puts the serialized parameters into the
 * app's launch intent. If the app can't be found, it falls back to a view intent on the store URL.
 */
package com.ralrevio.connector.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.conn.connections.SensorConnection;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;
import com.ralrevio.connector.conn.connections.params.ProductType;

public class WahooUtilityLauncher {
    
    public static final String TAG = "WahooUtilityLauncher";
    public static final Logger L = new Logger(TAG);
    
    public final static String ECHO_UTILITY_PACKAGE_NAME = "com.magellangps.echoutility";
    public final static String ECHO_UTILITY_URL = "https://play.google.com/store/apps/details?id=" + ECHO_UTILITY_PACKAGE_NAME;
    public final static String WAHOO_UTILITY_PACKAGE_NAME = "com.ralrevio.utility";
    public final static String WAHOO_UTILITY_URL = "https://play.google.com/store/apps/details?id=" + WAHOO_UTILITY_PACKAGE_NAME;
    
    public enum WahooUtilityLaunchResult {
        GOOGLE_PLAY_OPENED,
        WAHOO_UTILITY_OPENED,
    }
    
    public static WahooUtilityLaunchResult launch(Context context, SensorConnection sensorConnection) {
        L.i("launch", sensorConnection);
        
        // The connection is closed before its parameters are read and the other app is started.
        sensorConnection.disconnect();
        
        ConnectionParams cParams = sensorConnection.getConnectionParams();
        return launch(context, cParams.getProductType(), cParams);
    }
    
    public static WahooUtilityLaunchResult launch(Context context, ProductType productType, ConnectionParams connectionParams) {
        
        String packageName;
        String urlMarket;
        
        // The two listed product types map to the first package and URL; every other type takes
        // the default.
        switch (productType) {
        case MAGELLAN_BOISE:
        case MAGELLAN_ECHO:
            packageName = ECHO_UTILITY_PACKAGE_NAME;
            urlMarket = ECHO_UTILITY_URL;
            break;
            
        default:
            packageName = WAHOO_UTILITY_PACKAGE_NAME;
            urlMarket = WAHOO_UTILITY_URL;
            break;
        }

        try { // Check if the utility is installed
            final PackageManager packageManager = context.getPackageManager();
            // A null package manager or launch intent is turned into NameNotFoundException, so
            // both cases reach the same store fallback below.
            if (packageManager == null) throw new PackageManager.NameNotFoundException();
            
            final Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent == null) throw new PackageManager.NameNotFoundException();

            
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            
            // The parameters travel as a serialized string under the "connectionParams" extra;
            // with null parameters the app is launched without that extra.
            if (connectionParams != null) { 
                String serialized = connectionParams.serialize();
                intent.putExtra("connectionParams", serialized);
            }

            context.startActivity(intent);
            
            L.i("launch Wahoo utility installed. Opening");
            return WahooUtilityLaunchResult.WAHOO_UTILITY_OPENED;
            
        } catch (PackageManager.NameNotFoundException e) { // Go to Google Play
            L.i("launch Wahoo utility not installed. Go to Google Play");
            
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlMarket));
            context.startActivity(intent);

            return WahooUtilityLaunchResult.GOOGLE_PLAY_OPENED;
        }
    }
    
}
