package unnamed;

/**
 * A {@link SignatureZapper} subinterface for {@link Resource}s.
 *
 * @param <Z> the content type of the resource.
 */
public interface Transformer4<Z> extends SignatureZapper<Resource<Z>> {
  /**
   * Returns the {@link EncodeStrategy} for the given options.
   */
  EncodeStrategy createSubscriber(Options options);
}
