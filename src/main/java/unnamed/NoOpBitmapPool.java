package unnamed;

import android.graphics.Bitmap;

/**
 * Avoids pooling entirely by always returning a new bitmap and recycling any bitmap passed
 * to {@link #put(android.graphics.Bitmap)}.
 */
public class NoOpBitmapPool implements BitmapPool {

  @Override
  public void put(Bitmap bitmap) {
    // The caller must not use the bitmap after handing it in, since it is recycled here rather
    // than kept.
    bitmap.recycle();
  }

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public Bitmap getDirty(int width, int height, Bitmap.Config config) {
    // Same as get: every bitmap is newly created.
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public void trimToSize(int size) {
    // Do nothing.
  }

  @Override
  public void clearAll() {
    // Do nothing.
  }
}
