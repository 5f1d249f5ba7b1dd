/*
 * Contract for how a bitmap pool stores and finds bitmaps: lookup by width, height and config,
 * insertion, removal of the last entry, size measurement and log text.
 */
package unnamed;

import android.graphics.Bitmap;

public interface LruPoolStrategy {
    Bitmap get(int i, int i2, Bitmap.Config config);

    int getSize(Bitmap bitmap);

    String logBitmap(Bitmap bitmap);

    String logBitmap(int i, int i2, Bitmap.Config config);

    void put(Bitmap bitmap);

    Bitmap removeLast();
}
