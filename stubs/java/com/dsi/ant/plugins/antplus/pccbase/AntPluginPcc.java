package com.dsi.ant.plugins.antplus.pccbase;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

/*
 * Stand-in for the ANT+ Plugins library, which no registry serves. Only the members this
 * project calls. The host has no ANT+ Plugins Service app, so every access request and search
 * ends with DEPENDENCY_NOT_INSTALLED.
 */
public abstract class AntPluginPcc {

    public interface IPluginAccessResultReceiver<T extends AntPluginPcc> {
        void onResultReceived(T result, RequestAccessResult resultCode, DeviceState initialDeviceState);
    }

    public interface IDeviceStateChangeReceiver {
        void onDeviceStateChange(DeviceState newDeviceState);
    }

    public static final String PLUGINS_PACKAGE_NAME = "com.dsi.ant.plugins.antplus";

    public DeviceState mCurrentDeviceState = DeviceState.DEAD;

    public abstract Intent getServiceBindIntent();

    public abstract void handlePluginEvent(Message msg);

    public abstract int getRequiredServiceVersionForBind();

    public abstract String getPluginPrintableName();

    public static String getMissingDependencyName() {
        return "ANT+ Plugins Service";
    }

    public static String getMissingDependencyPackageName() {
        return PLUGINS_PACKAGE_NAME;
    }

    /** The installed ANT+ Plugins Service's version, read from the package manager. */
    public static String getInstalledPluginsVersionString(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(PLUGINS_PACKAGE_NAME, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public DeviceState getCurrentDeviceState() {
        return mCurrentDeviceState;
    }

    public void releaseAccess() {
        mCurrentDeviceState = DeviceState.DEAD;
    }

    /**
     * Answers an access request the way the plugin does when its service app is missing: on the
     * main thread, with no plugin and DEPENDENCY_NOT_INSTALLED, unless the handle was closed first.
     */
    public static <T extends AntPluginPcc> PccReleaseHandle<T> requestAccessWithoutPlugin(
            final IPluginAccessResultReceiver<T> resultReceiver) {
        final PccReleaseHandle<T> handle = new PccReleaseHandle<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!handle.mClosed) {
                    resultReceiver.onResultReceived(null, RequestAccessResult.DEPENDENCY_NOT_INSTALLED, DeviceState.DEAD);
                }
            }
        });
        return handle;
    }
}
