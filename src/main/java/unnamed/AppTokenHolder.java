package unnamed;

/**
 * The application token of the legacy API, which AuthHeaderInterceptor adds to every API v3 call.
 */
public class AppTokenHolder {

    public static String token;

    public static void setToken(String appToken) {
        token = appToken;
    }
}
