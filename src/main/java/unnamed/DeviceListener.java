package unnamed;

import com.jalrilia.trainingapps.equipment.helper.FoundDevice;

/**
 * What a discovery reports to the screen that started it: each device found, and an ANT+ radio
 * that is absent or lacks its plug-in.
 */
public interface DeviceListener {
    void onDeviceFound(FoundDevice foundDevice);

    void onAntNotDetected();

    void onAntDependencyMissing(String dependencyName, String dependencyPackageName);
}
