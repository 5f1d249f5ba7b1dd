package unnamed;

/**
 * The connection that decoded frames of CommandProtocol go to (KettlerSerialConnection); the
 * protocol keeps it as its callback.
 */
public interface ProtocolListener {
}
