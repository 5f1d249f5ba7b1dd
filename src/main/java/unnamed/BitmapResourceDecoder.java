/*
 * Wraps a Bitmap that is already decoded as a resource without changing it. matches accepts every
 * source. decode ignores the requested width, height and options and returns a BitmapResource
 * holding the same bitmap object. The wrapper's size is the bitmap's byte count.
 */
package unnamed;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.Util;

import android.graphics.Bitmap;

public final class BitmapResourceDecoder implements ResourceDecoder<Bitmap, Bitmap> {

    @Override
    public boolean matches(Bitmap source, Options options) {
        return true;
    }

    @Override
    public Resource<Bitmap> decode(Bitmap source, int width, int height, Options options) {
        return new BitmapResource(source);
    }

    public static final class BitmapResource implements Resource<Bitmap> {

        public final Bitmap bitmap;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            // Size is taken from the bitmap's byte count via Util.
            return Util.getBitmapByteSize(this.bitmap);
        }

        @Override
        public void recycle() {
        }
    }
}
