/*
 * Exposes a protobuf snapshot of some state and whether its source is connected.
 */
package unnamed;
import com.google.protobuf.MessageLite;

public interface StateSource {
    public MessageLite getState();
    public boolean isConnected();
}
