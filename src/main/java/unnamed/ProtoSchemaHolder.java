/*
 * Provides two schema transformers. One is loaded by reflection from the full protobuf runtime and
 * stays null when that class is absent or cannot be built; the other is for the lite runtime.
 */
package unnamed;

public final class ProtoSchemaHolder {
    public static final InstanceTransformer schemaFull = loadSchemaForFullRuntime();

    private static InstanceTransformer loadSchemaForFullRuntime() {
        InstanceTransformer schema = null;
        try {
            Class<?> cls = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
            schema = (InstanceTransformer) cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // The full runtime is not available; the schema stays null.
        }
        return schema;
    }


    public static final InstanceTransformer schemaLite = new MessageTransformer();
}
