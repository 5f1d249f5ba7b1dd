/*
 * Plain holder for a remote device's id, IP, device, OS, browser, browser version, browser id and
 * display name, with a readable toString.
 */
package unnamed;

/**
 * Jalrilia remote device descriptor class.
 */

public class JalriliaRemoteDevice {
    /**
     * Neither constructor assigns a value here, so it stays null until set directly.
     */
    public Long remoteId;
    public String device, deviceOs, browser, browserVersion, browserId, displayName, ip;

    public JalriliaRemoteDevice() {
        remoteId = null;
    }

    /**
     * The argument order differs from the field order: ip comes first and browserVersion precedes
     * browserId.
     */
    public JalriliaRemoteDevice(String ip, String device, String deviceOs, String browser, String browserVersion, String browserId, String displayName) {
        this.ip = ip;
        this.device = device;
        this.deviceOs = deviceOs;
        this.browser = browser;
        this.browserId = browserId;
        this.browserVersion = browserVersion;
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        // The id is printed under the key id, unquoted; each string field is quoted, and a null
        // one prints as 'null'.
        final StringBuilder sb = new StringBuilder("JalriliaRemoteDevice{");
        sb.append("id=").append(remoteId);
        sb.append(", device='").append(device).append('\'');
        sb.append(", deviceOs='").append(deviceOs).append('\'');
        sb.append(", browser='").append(browser).append('\'');
        sb.append(", browserVersion='").append(browserVersion).append('\'');
        sb.append(", browserId='").append(browserId).append('\'');
        sb.append(", displayName='").append(displayName).append('\'');
        sb.append(", ip='").append(ip).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
