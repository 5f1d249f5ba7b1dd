package unnamed;

/** TftManager builds one with the serial link; nothing in the tree calls a member of it. */
public class ProtocolCodec {
}
