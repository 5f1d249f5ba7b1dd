package unnamed;

public final class MapFieldSchemas {
  public static final MapFieldHelper FULL_SCHEMA;
  public static final MapFieldHelper LITE_SCHEMA;

  static {
    MapFieldHelper schema = null;
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.MapFieldSchemaFull");
      schema = (MapFieldHelper) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      // the full runtime is optional; leave the schema null when it is absent
    }
    // FULL_SCHEMA stays null whenever that class cannot be loaded or constructed, so callers must
    // check it. LITE_SCHEMA is always set.
    FULL_SCHEMA = schema;
    LITE_SCHEMA = new MapFieldSchema2();
  }
}
