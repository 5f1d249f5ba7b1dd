/*
 * No-op transformation that returns the given resource whatever the output size and adds nothing
 * to the disk cache digest; IDENTITY is one shared instance used through a wildcard type.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation2<T> {

    public static final Transformation2<?> IDENTITY = new IdentityTransformation<>();

    @Override
    public Resource<T> transform(Context context,
                                           Resource<T> resource,
                                           int outWidth,
                                           int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}
