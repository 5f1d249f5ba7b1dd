package com.ralrevio.connector.conn.devices.btle;

public interface BTLEGattCfg {
    
    /**
     * Specifies when the GATT cache should be refreshed.
     */
    public enum BTLEGattCfgGattRefreshMode {

        // Disabled. Do not refresh the gatt
        NEVER                               (0),
        
        // Refresh on a disconnect following a DFU imminent event
        REFRESH_ON_DFU_IMMINENT_DISCONNECT  (1),
        
        // Refresh on every disconnect
        REFRESH_EVERY_DISCONNECT            (2),
        /**
         * Codes are explicit rather than ordinals, so reordering the constants keeps stored codes
         * meaningful.
         */
        ;

        /**
         * Cached because values() returns a fresh array on every call.
         */
        public static final BTLEGattCfgGattRefreshMode[] VALUES = values();
        
        public final int code;

        private BTLEGattCfgGattRefreshMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * @return the mode for the code, or def if there is none
         */
        public static BTLEGattCfgGattRefreshMode fromCode(int code, BTLEGattCfgGattRefreshMode def) {
            // Passing a null def behaves like fromCode(code).
            BTLEGattCfgGattRefreshMode mode = fromCode(code);
            return (mode == null) ? def : mode;
        }

        /**
         * @return the mode for the code, or null if there is none
         */
        public static BTLEGattCfgGattRefreshMode fromCode(int code) {
            // Linear scan over VALUES; the first constant with a matching code wins.
            for (BTLEGattCfgGattRefreshMode value : VALUES) {
                if (value.code == code) {
                    return value;
                }
            }
            return null;
        }
    }
    
    /**
     * @return true if auto connect should be used.
     */
    boolean isBtleAutoConnect();
    
    /**
     * @return true if discovery should be performed before each connection attempt.
     */
    boolean isBtlePreDiscoveryRequired();
    
    /**
     * @return when the GATT cache should be refreshed.
     */
    BTLEGattCfgGattRefreshMode getBtleGattRefreshMode();
    
    /**
     * @return the large MTU packet size to request
     */
    int getBtleLargeMtuPacketSize();
    
    /**
     * @return a delay to wait after receiving a GATT connected event (before sending any other high priority GATT commands).
     */
    int getBtleConnectionEventDelayMs();
    
    boolean isBtleToggleOnCharChangeImminent();

}
