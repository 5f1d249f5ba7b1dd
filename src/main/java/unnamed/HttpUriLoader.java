/*
 * Loads http and https Uri models by turning each Uri into a GlideUrl built from its string form.
 * It then hands that to a wrapped GlideUrl loader. The nested factory obtains that wrapped loader
 * from the multi-model factory for GlideUrl to InputStream.
 */
package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader<Data> implements ModelLoader {
  public static final Set<String> SUPPORTED_SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
          "http",
          "https"
      )));

  public final ModelLoader<GlideUrl, Data> urlLoader;

  public HttpUriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Override
  public ModelLoader.LoadData buildLoadData(Object model, int width,
      int height, Options options) {
    // The model must be a Uri, else the cast throws; width, height and options pass through
    // unchanged.
    Uri uri = (Uri) model;
    String uriString = uri.toString();
    GlideUrl glideUrl = new GlideUrl(uriString);
    return urlLoader.buildLoadData(glideUrl, width, height, options);
  }

  @Override
  public boolean handles(Object model) {
    Uri uri = (Uri) model;
    // A Uri without a scheme gives null, which the set simply does not contain, so it returns
    // false.
    return SUPPORTED_SCHEMES.contains(uri.getScheme());
  }

  /**
   * Factory for creating HTTP {@link ModelLoader}s that load {@link InputStream}s.
   */
  public static class HttpUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new HttpUriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
    }
  }
}
