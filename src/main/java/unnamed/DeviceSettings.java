/*
 * Settings for a device: a size, an enabled switch and a protobuf config message.
 */
package unnamed;
import com.google.protobuf.MessageLite;

public interface DeviceSettings {

    int getSize();

    boolean isEnabled();

    MessageLite getConfig();

}
