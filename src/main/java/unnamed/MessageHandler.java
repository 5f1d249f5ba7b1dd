/*
 * Fixes GenericDecoder's second type argument to DvbSubtitleOptions, keeping T open.
 */
package unnamed;

public interface MessageHandler<T> extends GenericDecoder<T, DvbSubtitleOptions> {
}
