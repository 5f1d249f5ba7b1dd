package unnamed;

import com.bumptech.glide.load.Options;
import java.io.IOException;

/** Handles decoding resources of a particular type. */
public interface ResourceDecoder<T, Z> {
  /**
   * Reports whether this decoder can handle the given source and options.
   */
  boolean matches(T source, Options options) throws IOException;

  Resource<Z> decode(T source, int width, int height, Options options)
      throws IOException;
}
