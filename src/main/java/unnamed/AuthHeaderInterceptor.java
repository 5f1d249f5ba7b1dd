/*
 * Adds credentials to every outgoing OkHttp request and reacts to auth failures. The URL gets
 * appToken and application_version query parameters, and an Authorization Bearer header is built
 * from the UserSession token. Both tokens are read from shared static state on each call, so a
 * changed token applies from the next request on. A 401 or 403 answer restarts the app, and the
 * response is still returned to the caller.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthHeaderInterceptor implements Interceptor {
    public final String applicationVersion;

    public final Context context;

    public AuthHeaderInterceptor(String applicationVersion, Context context) {
        this.applicationVersion = applicationVersion;
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder newUrl = request.url().newBuilder();
        // addQueryParameter appends rather than replaces, so a URL that already carries appToken
        // ends up with two.
        newUrl.addQueryParameter("appToken", AppTokenHolder.token);
        newUrl.addQueryParameter("application_version", applicationVersion);
        HttpUrl url = newUrl.build();

        // String.format writes a null token as the text "null"; %1s only sets a minimum width of
        // one character.
        Request newRequest = request.newBuilder()
                .url(url)
                .addHeader(
                        "Authorization",
                        String.format(
                                "Bearer %1s",
                                UserSession.getInstance().userAccessToken
                        )
                )
                .build();

        Response response = chain.proceed(newRequest);

        // Only the status code is checked, so a 401 or 403 from any endpoint triggers the restart.
        if (response.code() == 401 || response.code() == 403) {
            Log.d("JORDANDEBUG", "reboot app response 401 || 403 api");
            Log.d("JORDANDEBUG", "error 401 or 403");
            AppUtils.restartApp(context);
        }

        if (response.code() == 422) {
            Log.d("JORDANDEBUG", "error 422");
        }

        return response;
    }
}
