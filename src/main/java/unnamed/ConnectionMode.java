package unnamed;

public enum ConnectionMode {
    NONE,
    JAVA_ONLY,
    ALL;

    public static ConnectionMode fromDeviceInfo(DeviceInfo2 deviceInfo) {
        boolean nativeConnection = (deviceInfo.nativeMode == 2);
        boolean javaConnection = (deviceInfo.javaMode == 2);
        // Without native support the result is NONE whatever javaMode is.
        return !nativeConnection ? NONE : (!javaConnection ? JAVA_ONLY : ALL);
    }
}
