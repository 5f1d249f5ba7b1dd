/*
 * Maps an integer code to a ConnectionInfoProto.NetworkType constant through a single switch. -1
 * gives NONE, each value from 0 to 17 gives its own constant, and every other value gives null, so
 * callers must handle null for unknown codes.
 */
package unnamed;

public final class NetworkTypeMapper implements IndexedProvider {
    @Override
    public final Sizeable getAt(int n) {
        // For example, 0 gives MOBILE, 1 gives WIFI, 9 gives ETHERNET and 17 gives VPN. The cases
        // are listed from 17 down, but their order does not affect the result.
        switch (n) {
            case -1: {
                return ConnectionInfoProto.NetworkType.NONE;
            }
            case 17: {
                return ConnectionInfoProto.NetworkType.VPN;
            }
            case 16: {
                return ConnectionInfoProto.NetworkType.PROXY;
            }
            case 15: {
                return ConnectionInfoProto.NetworkType.MOBILE_EMERGENCY;
            }
            case 14: {
                return ConnectionInfoProto.NetworkType.MOBILE_IA;
            }
            case 13: {
                return ConnectionInfoProto.NetworkType.WIFI_P2P;
            }
            case 12: {
                return ConnectionInfoProto.NetworkType.MOBILE_CBS;
            }
            case 11: {
                return ConnectionInfoProto.NetworkType.MOBILE_IMS;
            }
            case 10: {
                return ConnectionInfoProto.NetworkType.MOBILE_FOTA;
            }
            case 9: {
                return ConnectionInfoProto.NetworkType.ETHERNET;
            }
            case 8: {
                return ConnectionInfoProto.NetworkType.DUMMY;
            }
            case 7: {
                return ConnectionInfoProto.NetworkType.BLUETOOTH;
            }
            case 6: {
                return ConnectionInfoProto.NetworkType.WIMAX;
            }
            case 5: {
                return ConnectionInfoProto.NetworkType.MOBILE_HIPRI;
            }
            case 4: {
                return ConnectionInfoProto.NetworkType.MOBILE_DUN;
            }
            case 3: {
                return ConnectionInfoProto.NetworkType.MOBILE_SUPL;
            }
            case 2: {
                return ConnectionInfoProto.NetworkType.MOBILE_MMS;
            }
            case 1: {
                return ConnectionInfoProto.NetworkType.WIFI;
            }
            case 0: {
                return ConnectionInfoProto.NetworkType.MOBILE;
            }
            // Any code outside -1 and 0 to 17, such as 18 or -2, leaves the switch and returns
            // null instead of throwing.
            default:
        }
        return null;
    }
}
