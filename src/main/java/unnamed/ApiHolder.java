package unnamed;

import retrofit2.Retrofit;

/**
 * Holds the REST API v3 client that SplashScreenActivity.initApi builds once per process.
 */
public class ApiHolder {

    public static Retrofit retrofit;

    public static ApiV3Client apiV3Client;
}
