/*
 * Declares an abstract fetch contract: loadData takes input and a callback for results, and cancel
 * abandons the work.
 */
package unnamed;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;

import android.annotation.SuppressLint;

public abstract class DataFetcher<T> {

     public abstract void loadData(@SuppressLint("UnknownNullness") T data, DataCallback<? super T> callback);

     public abstract void cancel();
}
