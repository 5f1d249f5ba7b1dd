/*
 * Holds four integer audio settings and builds a platform AudioAttributes from them on first
 * request, caching it so later calls return the same object. DEFAULT is a shared instance with
 * content type 0, flags 0, usage 1 and capture policy 1. Equality and hashing cover the four
 * integers only, never the cached attributes.
 */
package unnamed;
import android.os.Build;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

public final class AudioAttributesWrapper {

    public static final AudioAttributesWrapper DEFAULT = new AudioAttributesWrapper(0, 0, 1, 1);
    public final int contentType;
    public final int flags;
    public final int usage;

    public final int allowedCapturePolicy;

    /**
     * Null until the first getAudioAttributes call fills it; every later call returns this object.
     */
    public AudioAttributes audioAttributes;

    public AudioAttributesWrapper(int contentType, int flags, int usage, int allowedCapturePolicy) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
    }

    @TargetApi(21)
    public AudioAttributes getAudioAttributes() {
        if (this.audioAttributes == null) {
            AudioAttributes.Builder usage = new AudioAttributes.Builder().setContentType(this.contentType).setFlags(this.flags).setUsage(this.usage);
            // The capture-policy setter exists only from Android Q, so on older releases that
            // setting is left out of the built attributes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                usage.setAllowedCapturePolicy(this.allowedCapturePolicy);
            }
            this.audioAttributes = usage.build();
        }
        return this.audioAttributes;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AudioAttributesWrapper.class != obj.getClass()) {
            return false;
        }
        AudioAttributesWrapper audioAttributesWrapper = (AudioAttributesWrapper) obj;
        return this.contentType == audioAttributesWrapper.contentType && this.flags == audioAttributesWrapper.flags && this.usage == audioAttributesWrapper.usage && this.allowedCapturePolicy == audioAttributesWrapper.allowedCapturePolicy;
    }

    public int hashCode() {
        // Fold with multiplier 31 starting at 527; for DEFAULT: 527*31 = 16337, *31 = 506447, +1 =
        // 506448, *31 = 15699888, +1 = 15699889.
        return ((((((527 + this.contentType) * 31) + this.flags) * 31) + this.usage) * 31) + this.allowedCapturePolicy;
    }
}
