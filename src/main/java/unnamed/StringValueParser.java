/*
 * A flag whose parse returns strings unchanged and turns any other value, including null, into
 * null. The constructor passes true and null as its last two superclass arguments.
 */
package unnamed;

public final class StringValueParser extends BooleanFlag {
  public StringValueParser(ContentProviderUri baseUri, String name,
      String packageName) {
    super(baseUri, name, packageName, true,
        null);
  }

  @Override
  public final Object parse(Object o) {
    String apiString = null;
        if (o instanceof String) {
            apiString = (String) o;
        }

        return apiString;

    }
}
