package unnamed;

import com.jalrilia.api.helper.Country;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the countries list off the main thread and hands it to the callback on the main thread.
 * countries and errorHandler are set by the caller before load().
 */
public final class CountriesLoader {
    public final CountriesCallback callback;
    public Observable<List<Country>> countries;
    public CountriesErrorHandler errorHandler;

    public CountriesLoader(CountriesCallback callback) {
        this.callback = callback;
    }

    public void load() {
        countries.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Country>>() {
                    @Override
                    public void accept(List<Country> list) {
                        callback.onCountriesLoaded(list);
                    }
                }, errorHandler);
    }
}
