package unnamed;

public enum ConnectionMode {
    NONE,
    JAVA_ONLY,
    ALL;

    public static ConnectionMode fromDeviceInfo(DeviceInfo2 deviceInfo) {
        boolean nativeConnection = (deviceInfo.nativeMode == 2);
        boolean javaConnection = (deviceInfo.javaMode == 2);
        // Without Java support the result is NONE whatever nativeMode is.
        return !javaConnection ? NONE : (!nativeConnection ? JAVA_ONLY : ALL);
    }
}
