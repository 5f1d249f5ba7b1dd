package unnamed;

import com.bumptech.glide.load.Key;
import android.content.Context;

/**
 * Interface for resource transformations.
 *
 * @param <T> The type of resource transformed by the transformation.
 */
public interface Transformation2<T> extends Key {
  /**
   * Applies a transformation to the provided resource and returns the transformed {@link Resource}.
   *
   * @param resource The resource to transform.
   * @param outWidth  The width to transform to.
   * @param outHeight The height to transform to.
   */
  Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
