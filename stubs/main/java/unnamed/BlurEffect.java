package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Stand-in for glide-transformations' BlurTransformation (not served here): blurs a picture by
 * shrinking it by the sampling factor and the radius and stretching it back with filtering.
 */
public class BlurEffect extends BitmapTransformation {
    private final int radius;
    private final int sampling;

    public BlurEffect(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Unlike glide-transformations, which blurs by the radius, this only shrinks by max(1,
        // sampling*radius/4), e.g. 3*25/4 = 18, and stretches back with filtering.
        int factor = Math.max(1, sampling * radius / 4);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / factor),
                Math.max(1, toTransform.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("BlurEffect" + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurEffect && ((BlurEffect) o).radius == radius && ((BlurEffect) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ("BlurEffect" + radius + sampling).hashCode();
    }
}
