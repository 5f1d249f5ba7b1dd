package unnamed;

/**
 * Asks the console for a level (TftManager.setLevel): the payload is the level byte. Nothing in the
 * tree names its header byte, so it keeps PacketHandler's.
 */
public class SetLevelPacketHandler extends PacketHandler {
    public SetLevelPacketHandler(int level) {
        buffer.writeByte(level);
    }
}
