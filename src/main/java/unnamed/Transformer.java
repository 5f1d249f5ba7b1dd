/*
 * Builds a Glide ModelLoader from T to Y using a MultiModelLoaderFactory.
 */
package unnamed;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface Transformer<T, Y> {
    ModelLoader<T, Y> transform(MultiModelLoaderFactory multiFactory);
}
