package unnamed;

/** Lite proto message with a name, a status group and an event category. */
public final class ProtoMessage extends LiteMessage<ProtoMessage, ProtoMessage.Builder>
    implements ProtoMessageOrBuilder {
    
    
    /** The Constant DEFAULT_INSTANCE. */
    public static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    
    /** The name. */
    public String name = "";
    
    /** The header. */
    public StatusGroup header;
    
    /** The footer. */
    public EventCategory footer;

    /** The bit field. */
    public int bitField;

    /** The enabled. */
    public boolean enabled;

    /** The lazily created parser. */
    public static volatile MessageParser<ProtoMessage> protobufParser;    

    static {
        LiteMessage.defaultInstanceMap.put(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Instantiates a new proto message.
     */
    public ProtoMessage() {
        super();
    }

    /**
     * Sets the name of the given message.
     *
     * @param message the message
     * @param value the new name
     */
    public static void setName(final ProtoMessage message, final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        
        message.bitField |= 8;
        message.name = value;
    }
    
    /**
     * Checks if the header is set.
     *
     * @return true, if the header is set
     */
    public final boolean hasHeader() {
        return (bitField & 1) != 0;
    }

    /**
     * Gets the header, or the default instance if none is set.
     *
     * @return the header
     */
    public final StatusGroup getHeader() {
        return header == null ? StatusGroup.DEFAULT_INSTANCE : header;
    }

    /**
     * Checks if the footer is set.
     *
     * @return true, if the footer is set
     */
    public final boolean hasFooter() {
        return (bitField & 2) != 0;
    }

    /**
     * Gets the footer, or the default instance if none is set.
     *
     * @return the footer
     */
    public final EventCategory getFooter() {
        return footer == null ? EventCategory.DEFAULT_INSTANCE : footer;
    }
    
    @Override
    public final Object dynamicMethod(
        final int method,
        final Object arg0, final Object arg1) {
        switch (ProtoMessageSwitch.ordinals[method - 1]) {
            case 1: {
                return new ProtoMessage();
            }
            case 2: {
                return new Builder(null);
            }
            case 3: {
                Object[] objects = {"", "", "", "", ""};
                String info =
                    "";
                return new MessageSchemaInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                MessageParser<ProtoMessage> parser = protobufParser;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = protobufParser;
                        if (parser == null) {
                            protobufParser =
                                parser = new LiteMessage.InstanceParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case 6: {
                return (byte) 1;
            }
            case 7: {
                return null;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }
    
    
    /**
     * Builder for {@link ProtoMessage}.
     */
    public static final class Builder extends
        LiteMessage.BuilderBase<ProtoMessage, Builder> implements
        ProtoMessageOrBuilder {

            /**
             * Instantiates a new builder.
             */
            public Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Instantiates a new builder.
             *
             * @param marker unused
             */
            public Builder(final ProtoMessageSwitch marker) {
                super(DEFAULT_INSTANCE);
            }
            
        }
}
