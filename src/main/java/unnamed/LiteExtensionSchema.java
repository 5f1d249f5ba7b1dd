package unnamed;

import java.util.Map;

/**
 * Both overrides cast the key first, so a key of another type fails with ClassCastException before
 * the NoSuchMethodError.
 */
public final class LiteExtensionSchema extends ExtensionSchema<GeneratedMessageLite.ExtensionDescriptor> {

    // Unsupported: the key type is checked, then the call always fails.
    @Override
    public final int getExtensionNumber(Map.Entry<?, ?> extension) {
        GeneratedMessageLite.ExtensionDescriptor key = (GeneratedMessageLite.ExtensionDescriptor) extension.getKey();
        throw new NoSuchMethodError();
    }

    // Unsupported: the key type is checked, then the call always fails.
    @Override
    public final void serializeExtension(Writer2 writer, Map.Entry<?, ?> extension) {
        GeneratedMessageLite.ExtensionDescriptor key = (GeneratedMessageLite.ExtensionDescriptor) extension.getKey();
        throw new NoSuchMethodError();
    }
}
