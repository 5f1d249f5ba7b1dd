package unnamed;

public class ProtoRegistryHolder<MessageType extends Configuration> implements ProtoReader<MessageType> {
    static {
        // Called only for its side effect; the result is not kept.
        ExtensionLookup.getInstance();
    }
}
