/*
 * Protobuf-lite style message holding a count and a repeated list of longs, with a builder type.
 * One default instance is created and registered when the class loads. dynamicMethod is the single
 * dispatch point: its integer argument, mapped through MethodToIndexMap.ordinals, chooses whether
 * to return a new message, a new builder, message info, the default instance, a shared parser or a
 * constant.
 */
package unnamed;

public final class LongListMessage extends GeneratedMessageLite<LongListMessage, LongListMessage.LongListBuilder> implements StateSource {
    public static final LongListMessage defaultInstance;
    public static volatile MessageLite<LongListMessage> parser;
    public int bitField;
    public int count;
    /**
     * Starts as the shared empty LongArrayList. getValue casts this field to LongArrayList, so any
     * replacement must be of that type.
     */
    public LongSource values = LongArrayList.EMPTY_LIST;

    public static final class LongListBuilder extends GeneratedMessageLite.ProtoMessageBuilder<LongListMessage, LongListMessage.LongListBuilder> implements StateSource {
        public LongListBuilder() {
            super(LongListMessage.defaultInstance);
        }

        public LongListBuilder(MethodToIndexMap methodToIndexMap) {
            this();
        }
    }

    static {
        // Registering the instance in defaultInstanceMap, keyed by class, lets generic code find
        // it; each new builder also starts from this same instance.
        LongListMessage longListMessage = new LongListMessage();
        defaultInstance = longListMessage;
        GeneratedMessageLite.defaultInstanceMap.put(LongListMessage.class, longListMessage);
    }

    public final long getValue(int index) {
        LongArrayList longArrayList = (LongArrayList) this.values;
        // The range check guards the direct read of the backing array that follows.
        longArrayList.ensureIndexInRange(index);
        return longArrayList.array[index];
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // i is 1-based: i - 1 indexes ordinals, and the looked-up value, not i, picks the case.
        // Any value outside 1 to 7 throws UnsupportedOperationException.
        switch (MethodToIndexMap.ordinals[i - 1]) {
            case 1:
                return new LongListMessage();
            case 2:
                return new LongListBuilder(null);
            case 3:
                return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", ""});
            case 4:
                return defaultInstance;
            case 5:
                // Double-checked locking: the volatile parser is read once without the lock, then
                // read again under the class lock, so only one parser is built even when threads
                // race.
                MessageLite<LongListMessage> messageLite = parser;
                if (messageLite == null) {
                    synchronized (LongListMessage.class) {
                        messageLite = parser;
                        if (messageLite == null) {
                            messageLite = new GeneratedMessageLite.DefaultInstanceBuilder<>(defaultInstance);
                            parser = messageLite;
                        }
                    }
                }
                return messageLite;
            case 6:
                // These last two cases return constants and ignore obj and obj2.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * count is stored separately from the list; getValueCount gives the list's size.
     */
    public final int getCount() {
        return this.count;
    }

    public final int getValueCount() {
        return this.values.size();
    }
}
