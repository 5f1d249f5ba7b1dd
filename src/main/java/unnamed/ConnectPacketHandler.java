package unnamed;

/**
 * The packet TftManager queues first once the port is open. Nothing in the tree names its header
 * byte or payload, so it keeps PacketHandler's header and an empty payload.
 */
public class ConnectPacketHandler extends PacketHandler {
}
