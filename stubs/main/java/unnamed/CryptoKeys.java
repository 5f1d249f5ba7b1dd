// Stand-in for the vendor's key of the Kettler Bluetooth LE handshake (KettlerBleBike encrypts the
// bike's challenge with it), which can't be had: an AES-128 key of this stand-in's own, which the
// simulated Kettler bike in the tests shares.
package unnamed;

import java.nio.charset.StandardCharsets;

public final class CryptoKeys {
    public static final byte[] aesKey = "stand-in key 128".getBytes(StandardCharsets.US_ASCII);

    private CryptoKeys() {
    }
}
