package com.ralrevio.connector.capabilities.bolt;

import com.ralrevio.connector.capabilities.Capability;

import java.util.Map;

/**
 * Capability controlling Bolt's wifi: scanning, connecting to and forgetting networks, with
 * replies delivered on Listener.
 */
public interface BoltWifi extends Capability {

    /**
     * Codes are cast to byte. fromCode widens that byte back to int for the comparison and returns
     * null for any other code, e.g. 3.
     */
    public enum BSecurityType {
        OPEN(0),
        WEP(1),
        WPA(2);

        public static final BSecurityType VALUES[] = values();
        public final byte code;

        BSecurityType(int code) {
            this.code = (byte) code;
        }

        public static BSecurityType fromCode(int code) {
            for (BSecurityType value : VALUES) {
                if (value.code == code) {
                    return value;
                }
            }

            return null;
        }

        public byte getCode() {
            return code;
        }

        /**
         * isOpen, isWep and isWpa are mutually exclusive: exactly one of them is true for each
         * constant.
         */
        public boolean isOpen() {
            return this == BSecurityType.OPEN;
        }

        public boolean isWep() {
            return this == BSecurityType.WEP;
        }

        public boolean isWpa() {
            return this == BSecurityType.WPA;
        }
    }

    public enum BStartScanResult {
        FAILED(1),
        OK(0);

        public static final BStartScanResult VALUES[] = values();
        public final byte code;

        BStartScanResult(int code) {
            this.code = (byte) code;
        }

        public static BStartScanResult fromCode(int code) {
            for (BStartScanResult value : VALUES) {
                if (value.code == code) {
                    return value;
                }
            }

            return null;
        }

        public byte getCode() {
            return code;
        }

        public boolean success() {
            return this == BStartScanResult.OK;
        }
    }

    /**
     * OK is the only constant, so success() is true for every decoded value. Any nonzero code
     * gives null from fromCode instead.
     */
    public enum BStopScanResult {
        OK(0);

        public static final BStopScanResult VALUES[] = values();
        public final byte code;

        BStopScanResult(int code) {
            this.code = (byte) code;
        }

        public static BStopScanResult fromCode(int code) {
            for (BStopScanResult value : VALUES) {
                if (value.code == code) {
                    return value;
                }
            }

            return null;
        }

        public byte getCode() {
            return code;
        }

        public boolean success() {
            return this == BStopScanResult.OK;
        }
    }

    /**
     * Codes 4 and 6 are not assigned, so fromCode returns null for them and for any code outside
     * 0..7.
     */
    public enum BConnectResult {
        DECODING_ERROR(5),
        FAILED(3),
        NOT_FOUND(2),
        NOT_SCANNING(1),
        OK(0),
        OUT_OF_SEQUENCE(7);

        public static final BConnectResult VALUES[] = values();
        public final byte code;

        BConnectResult(int code) {
            this.code = (byte) code;
        }

        public static BConnectResult fromCode(int code) {
            for (BConnectResult value : VALUES) {
                if (value.code == code) {
                    return value;
                }
            }

            return null;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Uses the same codes 0 to 3 as BConnectResult but has no DECODING_ERROR or OUT_OF_SEQUENCE.
     */
    public enum BForgetResult {
        FAILED(3),
        NOT_FOUND(2),
        NOT_SCANNING(1),
        OK(0);

        public static final BForgetResult VALUES[] = values();
        public final byte code;

        BForgetResult(int code) {
            this.code = (byte) code;
        }

        public static BForgetResult fromCode(int code) {
            for (BForgetResult value : VALUES) {
                if (value.code == code) {
                    return value;
                }
            }

            return null;
        }

        public byte getCode() {
            return code;
        }
    }

    public static interface BWifiNetwork {

        public int getId();

        public BSecurityType getSecurityType();

        public String getSsid();

        public byte[] getBssid();

        public int getSignalLevel();

        public boolean isAvailable();

        public boolean isConnected();

        public boolean hasAuthError();

        public boolean isSaved();
    }

    /**
     * getState and getConnectionState return raw ints, not an enum from this interface.
     */
    public static interface BWifiStatus {

        public int getState();

        public int getConnectionState();

        public int getSignalLevel();

        public boolean isAllowed();

        public boolean isScanning();

        public String getSsid(); // nullable
    }

    public interface Listener {

        public void onWifiStatus(BWifiStatus wifiState);

        public void onWifiScanResult(BWifiNetwork wifiNetwork);

        /**
         * Echoes the allow flag back instead of a result code.
         */
        public void onAllowWifiRsp(boolean allow);

        public void onStartWifiScanRsp(BStartScanResult result);

        public void onStopWifiScanRsp(BStopScanResult result);

        /**
         * The reply pairs the result with a BWifiNetwork. The hidden-network reply below carries
         * an id and an ssid instead.
         */
        public void onConnectWifiRsp(BWifiNetwork wifiNetwork, BConnectResult result);

        public void onForgetWifiRsp(BWifiNetwork wifiNetwork, BForgetResult result);

        public void onConnectHiddenWifiRsp(int id, String ssid, BConnectResult result);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    /**
     * Equivalent to wifi channel info
     *
     * @return A wrapper object containing Bolt's wifi state
     */
    public BWifiStatus getWifiStatus();

    /**
     * Get the last stored map of wifi networks.
     * <p>
     * Note: You must call #sendStartWifiScan to update wifi networks.
     * Note: Do not modify the results of this call.
     *
     * @return a map of wifi networks. Can be empty if there are no stored networks
     */
    public Map<Integer, BWifiNetwork> getWifiNetworks();

    /**
     * @return true if this message has been queued to send to the device, otherwise returns false
     */
    public boolean sendGetWifiStatus();

    /**
     * Tell Bolt to automatically reconnect to open/saved networks.
     *
     * @return true if this message has been queued to send to the device, otherwise returns false
     */
    public boolean sendAllowWifi(boolean allow);

    /**
     * Tell Bolt to start searching for wifi networks.
     *
     * @return true if this message has been queued to send to the device, otherwise returns false
     */
    public boolean sendStartWifiScan();

    /**
     * Tell Bolt to stop searching for wifi networks.
     *
     * @return true if this message has been queued to send to the device, otherwise returns false
     */
    public boolean sendStopWifiScan();

    /**
     * @return true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendConnectWifi(BWifiNetwork wifiNetwork, String pass);

    /**
     * @return true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendForgetWifi(BWifiNetwork wifiNetwork);

    /**
     * @return true if the message has been queued to send to the device, otherwise returns false
     */
    public boolean sendConnectHiddenWifi(int securityType, String ssid, String password);
}
