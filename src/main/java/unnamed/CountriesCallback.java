package unnamed;

import com.jalrilia.api.helper.Country;

import java.util.List;

/**
 * Receives the countries offered by the sign-up form, on the main thread.
 */
public interface CountriesCallback {
    void onCountriesLoaded(List<Country> countriesListData);

    void onCountriesFailed();
}
