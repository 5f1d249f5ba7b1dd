/*
 * A Callable that runs the countries request synchronously on the calling thread and returns the
 * data list from the reply body.
 */
package unnamed;

import com.jalrilia.api.helper.Country;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * Fetches the countries from the API; any answer without a list fails the load.
 */
public final class CountriesSupplier implements Callable<List<Country>> {
    public final CountriesLoader loader;

    public CountriesSupplier(CountriesLoader loader) {
        this.loader = loader;
    }

    @Override
    public List<Country> call() throws IOException {
        Response<ApiResponse<List<Country>>> response = ApiHolder.apiV3Client.getCountries().execute();
        ApiResponse<List<Country>> body = response.body();
        // An HTTP error, an empty body and a body with null data all end in an IOException with
        // the status code, so a 200 without data reads "countries: HTTP 200".
        if (!response.isSuccessful() || body == null || body.data == null) {
            throw new IOException("countries: HTTP " + response.code());
        }
        return body.data;
    }
}
