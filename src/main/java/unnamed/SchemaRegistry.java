/*
 * Returns one schema per message class. The schema is built on the first request from the class's
 * message info and kept in a concurrent map for reuse. The build picks a message-set or a
 * field-based schema, and a lite or full set of helper schemas, based on the class and its syntax
 * value. Concurrent first requests may each build a schema, but putIfAbsent makes every caller get
 * the one stored first.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A collection of schemas for various message types. This is singleton so that schemas can be lazily created once and then re-used.
 */
public final class SchemaRegistry {
    /**
     * The constructor is public, so other instances with their own caches can still be created.
     */
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    public final SchemaFactory schemaFactory;

    // Cache of loaded schemas, keyed by message type.
    public final ConcurrentMap<Class<?>, MessageSchema2<?>> schemaCache = new ConcurrentHashMap<>();

    public SchemaRegistry() {
        schemaFactory = new ProtoMessageInfoFactory();
    }

    /**
     * Gets the schema for the given message type.
     */
    public <T> MessageSchema2<T> schemaFor(Class<T> messageType) {
        ProtoUtil.requireNonNull(messageType, "messageType");
        @SuppressWarnings("unchecked")
        MessageSchema2<T> schema = (MessageSchema2<T>) schemaCache.get(messageType);
        if (schema == null) {
            // This cast holds because the constructor always sets a ProtoMessageInfoFactory.
            ProtoMessageInfoFactory factory = (ProtoMessageInfoFactory) schemaFactory;
            SchemaHelper.requireGeneratedMessage(messageType);
            MessageTypeInfo messageInfo = factory.messageInfoFactory.messageInfoFor(messageType);
            // Generated lite message types use the lite helper schemas, all others the full ones
            if (messageInfo.isMessageSetWireFormat()) {
                if (GeneratedLiteMessage.class.isAssignableFrom(messageType)) {
                    schema = new MessageSetSchemaImpl<>(SchemaHelper.LITE_UNKNOWN_FIELD_SCHEMA,
                            ExtensionsSchemas.LITE_SCHEMA, messageInfo.getDefaultInstance());
                } else {
                    ExtensionsSchema fullExtensions = ExtensionsSchemas.FULL_SCHEMA;
                    // If the full extension schema is unavailable, this throws before anything is
                    // cached, so a later call tries again.
                    if (fullExtensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    schema = new MessageSetSchemaImpl<>(SchemaHelper.PROTO2_UNKNOWN_FIELD_SCHEMA,
                            fullExtensions, messageInfo.getDefaultInstance());
                }
            } else if (GeneratedLiteMessage.class.isAssignableFrom(messageType)) {
                // Syntax value 1 gets the lite extension schema. Any other value is built with no
                // extension schema.
                if (messageInfo.getSyntax() == 1) {
                    schema = FieldMessageSchema.newSchema(messageType, messageInfo, InstanceSchemas.LITE_SCHEMA,
                            ListSchema.LITE_INSTANCE, SchemaHelper.LITE_UNKNOWN_FIELD_SCHEMA,
                            ExtensionsSchemas.LITE_SCHEMA, MapSchemas.LITE_SCHEMA);
                } else {
                    schema = FieldMessageSchema.newSchema(messageType, messageInfo, InstanceSchemas.LITE_SCHEMA,
                            ListSchema.LITE_INSTANCE, SchemaHelper.LITE_UNKNOWN_FIELD_SCHEMA,
                            null, MapSchemas.LITE_SCHEMA);
                }
            } else if (messageInfo.getSyntax() == 1) {
                ExtensionsSchema fullExtensions = ExtensionsSchemas.FULL_SCHEMA;
                if (fullExtensions == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                }
                schema = FieldMessageSchema.newSchema(messageType, messageInfo, InstanceSchemas.FULL_SCHEMA,
                        ListSchema.FULL_INSTANCE, SchemaHelper.PROTO2_UNKNOWN_FIELD_SCHEMA,
                        fullExtensions, MapSchemas.FULL_SCHEMA);
            } else {
                // Any other syntax value pairs the full helpers with the proto3 unknown-field
                // schema and no extension schema.
                schema = FieldMessageSchema.newSchema(messageType, messageInfo, InstanceSchemas.FULL_SCHEMA,
                        ListSchema.FULL_INSTANCE, SchemaHelper.PROTO3_UNKNOWN_FIELD_SCHEMA,
                        null, MapSchemas.FULL_SCHEMA);
            }
            ProtoUtil.requireNonNull(messageType, "messageType");
            ProtoUtil.requireNonNull(schema, "schema");
            @SuppressWarnings("unchecked")
            MessageSchema2<T> previous = (MessageSchema2<T>) schemaCache.putIfAbsent(messageType, schema);
            if (previous != null) {
                schema = previous;
            }
        }
        return schema;
    }

    /**
     * Gets the schema for the given message.
     */
    public <T> MessageSchema2<T> schemaForObject(T message) {
        // The runtime class is used, so a subclass instance gets its own class's schema. A null
        // message fails at getClass.
        @SuppressWarnings("unchecked") // Chooses the schema based on the message type.
                MessageSchema2<T> schema = (MessageSchema2<T>) schemaFor(message.getClass());
        return schema;
    }
}
