/*
 * Decides whether the device can use ANT and ANT+ sensors, and helps install the service apps this
 * needs. checkStatus pairs a hardware probe through the ANT library with a check that the two
 * required service packages are enabled, giving a three-way ANTStatus. The status-set methods wrap
 * package names in AppInstallStatus, so callers can query versions or open store pages for each
 * service. All members are static and keep no state.
 */
package com.ralrevio.connector.util.ant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * Checks ANT support and handles installing ANT+ services
 */
public class ANTChecker {

    public static final Logger L = new Logger("ANTChecker");

    public static final String SYSTEM_FEATURE_USB_HOST = "android.hardware.usb.host";

    /**
     * Package names double as store ids: isPackageEnabled looks them up and the store helpers open
     * their pages.
     */
    public static final String PKG_ANT_SERVICE = "com.dsi.ant.service.socket";
    public static final String PKG_ANT_USB_SERVICE = "com.dsi.ant.usbservice";
    public static final String PKG_ANTPLUS_SERVICE = "com.dsi.ant.plugins.antplus";

    public static final String NAME_ANT_SERVICE = "ANT Service";
    public static final String NAME_ANT_USB_SERVICE = "ANT USB Service";
    public static final String NAME_ANTPLUS_SERVICE = "ANT+ Service";

    /**
     * SUPPORTED needs ANT hardware plus both required packages enabled; MISSING_SERVICES means
     * hardware is present but at least one of them is absent or disabled; NOT_SUPPORTED covers no
     * hardware and any exception during the check.
     */
    public enum ANTStatus {
        SUPPORTED,
        MISSING_SERVICES,
        NOT_SUPPORTED;

        public boolean isSupported() {
            return this == SUPPORTED;
        }
    }

    @NonNull
    public static ANTStatus checkStatus(@NonNull Context context) {
        long startMs = TimePeriod.upTimeMs();

        ANTStatus result;

        try {
            // Both hardware probes run before the branch, and either one is enough to count as
            // ANT-capable.
            boolean hasANTBuiltin = hasAntBuiltin(context);
            boolean hasANTAddon = hasAntAddOnService(context);

            if (hasANTBuiltin || hasANTAddon) {
                // Only the socket service and the ANT+ plugin package are required here; the USB
                // service never affects the result.
                boolean hasANTService = isAntServiceInstalled(context);
                boolean hasANTPlusService = isAntPlusServiceInstalled(context);
                if (hasANTService && hasANTPlusService) {
                    result = ANTStatus.SUPPORTED;
                } else {
                    result = ANTStatus.MISSING_SERVICES;
                }
            } else {
                result = ANTStatus.NOT_SUPPORTED;
            }

        } catch (Exception e) {
            // Any exception from the library or package manager is logged and turned into
            // NOT_SUPPORTED instead of reaching the caller.
            L.e("checkStatus Exception", e);
            e.printStackTrace();
            result = ANTStatus.NOT_SUPPORTED;
        }

        L.v("checkStatus", result, "took", TimePeriod.upTimeElapsedMs(startMs), "ms");
        return result;
    }

    /**
     * Get any recommended services (not required)
     *
     * @return a set of {@link AppInstallStatus}
     */
    @NonNull
    public static Set<AppInstallStatus> getAddOnServicesStatus(@NonNull Context context) {

        // A fresh set is built on each call; it stays empty on a device without USB host, so
        // callers get no add-ons rather than null.
        Set<AppInstallStatus> services = new HashSet<>();

        if (hasUsbStickSupport(context)) {
            services.add(new AppInstallStatus(NAME_ANT_USB_SERVICE, PKG_ANT_USB_SERVICE));
        }

        return services;
    }

    @SuppressWarnings("deprecation")
    public static boolean hasAntAddOnService(@NonNull Context context) {
        return com.dsi.ant.AntSupportChecker.hasAntAddOn(context);
    }

    public static boolean hasAntBuiltin(@NonNull Context context) {
        return com.dsi.ant.AntSupportChecker.hasAntFeature(context);
    }

    /**
     * Get required services.
     *
     * @return a set of {@link AppInstallStatus}.
     */
    @NonNull
    public static Set<AppInstallStatus> getRequiredServicesStatus(@NonNull Context context) {
        // Always two entries, because the HashSet de-duplicates by AppInstallStatus.equals, which
        // compares only store ids, and these two differ.
        Set<AppInstallStatus> services = new HashSet<>();
        services.add(new AppInstallStatus(NAME_ANT_SERVICE, PKG_ANT_SERVICE));
        services.add(new AppInstallStatus(NAME_ANTPLUS_SERVICE, PKG_ANTPLUS_SERVICE));
        return services;
    }

    public static boolean hasUsbStickSupport(@NonNull Context context) {
        return context.getPackageManager().hasSystemFeature(SYSTEM_FEATURE_USB_HOST);
    }

    public static boolean isAntServiceInstalled(@NonNull Context context) {
        return isPackageEnabled(context, PKG_ANT_SERVICE);
    }

    public static boolean isAntUsbServiceInstalled(@NonNull Context context) {
        return isPackageEnabled(context, PKG_ANT_USB_SERVICE);
    }

    public static boolean isAntPlusServiceInstalled(@NonNull Context context) {
        return isPackageEnabled(context, PKG_ANTPLUS_SERVICE);
    }

    /**
     * @return the versionName of the ANT service
     */
    @NonNull
    public static String getAntServiceVersion(@NonNull Context context) {
        // The library is asked for a version only when the package is installed and enabled;
        // otherwise the shared placeholder from AppInstallChecker is returned.
        return isAntServiceInstalled(context) ? com.dsi.ant.AntService.getVersionName(context) : AppInstallChecker.SERVICE_NOT_INSTALLED_VERSION;
    }

    /**
     * @return the versionName of the ANT USB service
     */
    @NonNull
    public static String getAntUsbServiceVersion(@NonNull Context context) {
        return isAntUsbServiceInstalled(context) ? AppInstallChecker.getVersion(context, PKG_ANT_USB_SERVICE) : AppInstallChecker.SERVICE_NOT_INSTALLED_VERSION;
    }

    /**
     * @return the versionName of the ANT+ service
     */
    @NonNull
    public static String getAntPlusServiceVersion(@NonNull Context context) {
        return isAntPlusServiceInstalled(context) ? com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc.getInstalledPluginsVersionString(context) : AppInstallChecker.SERVICE_NOT_INSTALLED_VERSION;
    }

    @SuppressWarnings("deprecation")
    public static void goToAntServiceStore(@NonNull Context context) {
        // The radio and USB services open their store pages through the library's deprecated
        // StoreDownloader, while ANT+ uses the generic market link.
        com.dsi.ant.StoreDownloader.getAntRadioService(context);
    }

    @SuppressWarnings("deprecation")
    public static void goToAntUsbServiceStore(@NonNull Context context) {
        com.dsi.ant.StoreDownloader.getAntUsbService(context);
    }

    public static void goToAntPlusServiceStore(@NonNull Context context) {
        AppInstallChecker.goToStore(context, PKG_ANTPLUS_SERVICE);
    }

    /**
     * False for a missing package, one without ApplicationInfo, or an installed but disabled one,
     * so this is stricter than AppInstallChecker.isInstalled.
     */
    public static boolean isPackageEnabled(@NonNull Context context, @NonNull String pkg) {
        PackageInfo pkgInfo = getPackageInfo(context, pkg);
        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            if (appInfo != null) {
                return appInfo.enabled;
            }
        }
        return false;
    }

    public static PackageInfo getPackageInfo(@NonNull Context context, @NonNull String packageName) {

        PackageManager pm = context.getPackageManager();
        // Unlike AppInstallChecker.getPackageInfo, a null PackageManager yields null instead of
        // failing; flag 0 requests no extra package details.
        if (pm == null)
            return null;

        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

}
