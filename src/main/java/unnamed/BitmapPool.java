/*
 * Contract for a pool that hands out, takes back and trims reusable bitmaps by size and config.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);

    void trimToSize(int size);

    void clearAll();

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

}
