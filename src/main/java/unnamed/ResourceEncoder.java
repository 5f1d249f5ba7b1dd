package unnamed;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

/**
 * A {@link Encoder} subinterface for {@link Resource}s.
 *
 * @param <Z> the content type of the resource.
 */
public interface ResourceEncoder<Z> extends Encoder<Resource<Z>> {
  /**
   * Returns the {@link EncodeStrategy} for the given options.
   */
  EncodeStrategy getEncodeStrategy(Options options);
}
