/*
 * Protobuf-lite message holding a repeated list of EventMessage items. The generated-message
 * runtime drives it through dispatch, which hands out new instances, builders, schema info, the
 * shared default instance and a lazily built parser.
 */
package unnamed;

public final class EventBatchMessage extends GeneratedMessageLite<EventBatchMessage, EventBatchMessage.Builder> implements MessageLiteOrBuilder {
    public static volatile Parser<EventBatchMessage> parser;
    public static final EventBatchMessage defaultInstance;
    /**
     * Every new instance starts out pointing at the shared empty list.
     */
    public ProtoList<EventMessage> items = (ProtoList<EventMessage>) (ProtoList) ProtoArrayList.EMPTY;

    static {
        EventBatchMessage eventBatchMessage = new EventBatchMessage();
        defaultInstance = eventBatchMessage;
        // Registering the default instance here lets the runtime look it up by class.
        GeneratedMessageLite.defaultInstanceMap.put(EventBatchMessage.class, eventBatchMessage);
    }

    @Override
    public final Object dispatch(int i, Object obj, Object obj2) {
        // The incoming method number is one-based, hence the i - 1 index into METHOD_ORDINALS.
        switch (TypeSwitchMap.METHOD_ORDINALS[i - 1]) {
            case 1:
                return new EventBatchMessage();
            case 2:
                return new Builder(null);
            case 3:
                return new RawMessageInfo(defaultInstance, "", new Object[]{"", EventMessage.class});
            case 4:
                return defaultInstance;
            case 5:
                // Double-checked locking on the volatile field builds the parser once, even when
                // several threads ask at the same time.
                Parser<EventBatchMessage> result = parser;
                if (result == null) {
                    synchronized (EventBatchMessage.class) {
                        result = parser;
                        if (result == null) {
                            result = new GeneratedMessageLite.DefaultInstanceBuilder<>(defaultInstance);
                            parser = result;
                        }
                    }
                }
                return result;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EventBatchMessage, Builder> implements MessageLiteOrBuilder {
        public Builder(TypeSwitchMap typeSwitchMap) {
            super(EventBatchMessage.defaultInstance);
        }
    }
}
