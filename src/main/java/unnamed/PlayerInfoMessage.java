/*
 * Message with a user name, a type string and a bit field, built on the xw1 base. One default
 * instance is made and registered in xw1.zzd when the class loads. Builders start from that
 * default, and l dispatches each operation code through ResultCodeMapping.resultCodeMap.
 */
package unnamed;

public final class PlayerInfoMessage extends xw1<PlayerInfoMessage, PlayerInfoMessage.Builder> implements StateSource {
    public static final PlayerInfoMessage DEFAULT_INSTANCE;
    public static volatile oy1<PlayerInfoMessage> PARSER;
    public int bitField0;
    public String userName = "";
    public String type = "";

    public PlayerInfoMessage() {
    }

    static {
        PlayerInfoMessage playerInfoMessage = new PlayerInfoMessage();
        DEFAULT_INSTANCE = playerInfoMessage;
        // This runs once, in the static block, so the shared map holds the default before any call
        // to l can return it.
        xw1.zzd.put(PlayerInfoMessage.class, playerInfoMessage);
    }

    public static final class Builder extends xw1.b<PlayerInfoMessage, Builder> implements StateSource {
        /**
         * The ResultCodeMapping argument is ignored; every builder starts from DEFAULT_INSTANCE.
         */
        public Builder(ResultCodeMapping resultCodeMapping) {
            super(PlayerInfoMessage.DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object l(int i, Object input, Object extra) {
        // i is 1-based: resultCodeMap[i - 1] turns it into a case code, so i = 1 reads index 0. An
        // i of 0, or one past the array's end, throws ArrayIndexOutOfBoundsException.
        switch (ResultCodeMapping.resultCodeMap[i - 1]) {
            case 1:
                return new PlayerInfoMessage();
            case 2:
                return new Builder(null);
            case 3:
                return new ty1(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked lazy init: the volatile PARSER is read without a lock, then
                // checked again under the class lock, so only one parser is created and published.
                oy1 parser = PARSER;
                if (parser == null) {
                    synchronized (PlayerInfoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new xw1.a<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                // Any mapped code outside 1 to 7 is rejected.
                throw new UnsupportedOperationException();
        }
    }
}
