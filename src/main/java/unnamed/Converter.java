/*
 * Fixes the second type argument of BaseConverter to ValueWriter for converters of T.
 */
package unnamed;

public interface Converter<T> extends BaseConverter<T, ValueWriter> {
}
