/*
 * Glide model loader that accepts http and https Uris and turns each into a GlideUrl for a
 * delegate loader that produces InputStreams. The nested factory gets that delegate from the
 * MultiModelLoaderFactory, so the actual fetching is done by the GlideUrl loader it builds.
 * handles is the gate, and buildLoadData only converts and forwards.
 */
package unnamed;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader2 implements ModelLoader<Uri, InputStream> {
    public static final Set<String> supportedSchemes;
    public final ModelLoader<GlideUrl, InputStream> delegate;

    static {
        // Built once and shared by every instance; the wrapper rejects any later change.
        supportedSchemes = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("http", "https")));
    }

    @Override
    public boolean handles(Uri model) {
        // The match is exact and case-sensitive: a scheme of "HTTP", or a Uri with no scheme
        // (getScheme() null), gives false.
        return supportedSchemes.contains(model.getScheme());
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // Passes the Uri's string form to the GlideUrl loader, with width, height and options
        // unchanged.
        return this.delegate.buildLoadData(new GlideUrl(model.toString()), width, height, options);
    }

    public HttpUriLoader2(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        this.delegate = concreteLoader;
    }

    public static class HttpUriLoaderFactory implements Transformer<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> transform(MultiModelLoaderFactory multiFactory) {
            // The delegate is whichever loader multiFactory builds for GlideUrl to InputStream.
            return new HttpUriLoader2(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
