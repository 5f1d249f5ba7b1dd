/*
 * An RxJava error consumer logs the failure under the COUNTRIES tag, then tells the loader's
 * callback that the load failed.
 */
package unnamed;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Reports a failed countries load to the loader's callback.
 */
public final class CountriesErrorHandler implements Consumer<Throwable> {
    public final CountriesLoader loader;

    public CountriesErrorHandler(CountriesLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(Throwable error) {
        Log.e("COUNTRIES", "load failed: " + error);
        loader.callback.onCountriesFailed();
    }
}
