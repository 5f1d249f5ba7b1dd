/*
 * A lite protocol-buffer message with a name, a count and two flags. dynamicMethod dispatches
 * framework requests through MethodSwitchMap.CASES, and the static block creates and registers the
 * default instance.
 */
package unnamed;

public final class ConfigMessage
    extends GeneratedMessageLite<ConfigMessage, ConfigMessage.Builder>
    implements MessageLiteOrBuilder
{
    /**
     * Created and registered in the static block; every Builder starts from it.
     */
    public static final ConfigMessage DEFAULT_INSTANCE;
    /**
     * Bit 0x1 records that setName stored a name.
     */
    public int bitField0_;
    public int count_;
    public boolean enabledFlag_;
    public String name_ = "";
    public boolean retryFlag_;
    /**
     * Volatile so that the double-checked lazy creation in dynamicMethod publishes a fully built
     * parser.
     */
    public static volatile Parser<ConfigMessage> PARSER;
    
    public static final class Builder extends GeneratedMessageLite.Builder<ConfigMessage, ConfigMessage.Builder> implements MessageLiteOrBuilder
    {
        public Builder() {
            super(ConfigMessage.DEFAULT_INSTANCE);
        }
        
        public Builder(MethodSwitchMap switchMap) {
            super(ConfigMessage.DEFAULT_INSTANCE);
        }
        
        public final String getName() {
            return super.instance.name_;
        }
        
        public final int getCount() {
            return super.instance.count_;
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(final int n, final Object o, final Object o2) {
        // n is 1-based into CASES; a value with no case below throws
        // UnsupportedOperationException.
        switch (MethodSwitchMap.CASES[n - 1]) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 1: {
                return new ConfigMessage();
            }
            case 2: {
                return new Builder(null);
            }
            case 3: {
                return new RawMessageInfo(ConfigMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "" });
            }
            case 4: {
                return ConfigMessage.DEFAULT_INSTANCE;
            }
            case 5: {
                Parser<ConfigMessage> parser;
                // Reads without the lock first, then rereads under the class lock, so only one
                // parser is ever stored.
                if ((parser = ConfigMessage.PARSER) == null) {
                    synchronized (ConfigMessage.class) {
                        parser = ConfigMessage.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(ConfigMessage.DEFAULT_INSTANCE);
                            ConfigMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6: {
                return (byte)1;
            }
            case 7: {
                return null;
            }
        }
    }
    
    static {
        GeneratedMessageLite.defaultInstanceMap.put(ConfigMessage.class, DEFAULT_INSTANCE = new ConfigMessage());
    }
    
    public static void setName(final ConfigMessage configMessage, final String s) {
        if (configMessage != null) {
            // Calling getClass() on a null name throws NullPointerException before anything is
            // changed.
            s.getClass();
            configMessage.bitField0_ |= 0x1;
            configMessage.name_ = s;
        }
        else {
            // Throwing null raises a NullPointerException when the message is null.
            throw null;
        }
    }
}
