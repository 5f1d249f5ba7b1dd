/*
 * Mutable record of one browser client: its device, operating system, browser name and version,
 * address and id, each mapped to a JSON key. Equality and hashing both use all six fields, and
 * null fields compare equal to each other.
 */
package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Browser details.
 */
public class Browser implements Serializable {

    /**
     * Fixed Java serialization version; bytes written with a different value will not deserialize
     * into this class.
     */
    public static final long serialVersionUID = 9213500738161346099L;

    @SerializedName("device")
    public String device;

    @SerializedName("device_os")
    public String deviceOs;

    @SerializedName("browser")
    public String browser;

    @SerializedName("browser_version")
    public String browserVersion;

    @SerializedName("ip")
    public String ip;

    @SerializedName("browser_id")
    public String browserId;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || Browser.class != o.getClass()) return false;
        final Browser bBrowser = (Browser) o;
        // By De Morgan, the negated chain of mismatches means every field pair must match through
        // Objects.equals, and evaluation stops at the first difference.
        return !(!Objects.equals(this.device, bBrowser.device)
                || !Objects.equals(this.deviceOs, bBrowser.deviceOs)
                || !Objects.equals(this.browser, bBrowser.browser)
                || !Objects.equals(this.browserVersion, bBrowser.browserVersion)
                || !Objects.equals(this.ip, bBrowser.ip)
                || !Objects.equals(this.browserId, bBrowser.browserId));
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal browsers always share a hash; null fields
        // contribute zero to the combination.
        return Objects.hash(this.device
                , this.deviceOs
                , this.browser
                , this.browserVersion
                , this.ip
                , this.browserId
        );
    }

    @Override
    public String toString() {
        return "Browser{"
                + "device='"
                + this.device
                + '\''
                + ", deviceOs='"
                + this.deviceOs
                + '\''
                + ", browser='"
                + this.browser
                + '\''
                + ", browserVersion='"
                + this.browserVersion
                + '\''
                + ", ip='"
                + this.ip
                + '\''
                + ", browserId='"
                + this.browserId
                + '\''
                + '}';
    }

}
