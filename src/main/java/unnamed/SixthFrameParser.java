package unnamed;

/**
 * One of the frame parsers TftLevelController registers. Nothing in the tree names its header byte
 * or what it reads, so it keeps PacketHandler's header and only logs the frame.
 */
public class SixthFrameParser extends PacketHandler {
}
