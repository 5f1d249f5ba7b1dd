/*
 * Declares the Platform enum, pairing UNKNOWN with 0 and ANDROID_FIREBASE with 23.
 */
package unnamed;

public abstract class PlatformConstants {

    public enum Platform {
        UNKNOWN(0),
        ANDROID_FIREBASE(23);

        Platform(int value) {}
    }

}
