/*
 * Wraps a default message instance with an EncodedMessageInfo built from its class, a string and
 * objects. Bit 0 of the flags makes getSyntax return 1 (otherwise 2), and bit 1 sets
 * isMessageSetWireFormat, so flags 3 gives syntax 1 with that format.
 */
package unnamed;

public final class ProtoMessageInfo implements MessageInfo {
    public final EncodedMessageInfo info;
    public final ProtoMessage message;

    @Override
    public final int getSyntax() {
        return (this.info.flags & 1) != 1 ? 2 : 1;
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        return (this.info.flags & 2) == 2;
    }

    public ProtoMessageInfo(ProtoMessage message, String str, Object[] objects) {
        this.message = message;
        this.info = new EncodedMessageInfo(message.getClass(), str, objects);
    }

    @Override
    public final ProtoMessage getDefaultInstance() {
        return this.message;
    }
}
