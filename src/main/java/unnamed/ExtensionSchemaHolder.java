/*
 * Creates two extension handlers once at class load: the full one by reflection through its
 * no-argument constructor, and the lite one directly; callers must handle a null full schema.
 */
package unnamed;

public final class ExtensionSchemaHolder {
  public static final ExtensionEntryHandler<?> fullSchema = extensionEntryHandler();

  public static final ExtensionEntryHandler<?> liteSchema = new LiteExtensionSchema2();

  // Null when the full runtime schema class cannot be loaded
  private static ExtensionEntryHandler<?> extensionEntryHandler() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
      return (ExtensionEntryHandler<?>) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
